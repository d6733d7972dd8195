/*
 * Loads a user's follow list page by page, and sends follow and unfollow requests for other users.
 * Follow replies go through FollowResultListener, which stores the result on the shared
 * CommuneFriendsFollowState returned by getFollowState. Requests are only queued when the context
 * is an IMyActivity.
 */
package com.jd.lib.commune.interactor;

import android.text.TextUtils;

import com.jd.lib.commune.model.entity.CommuneFriendsFollowResult;
import com.jd.lib.commune.model.state.CommuneFriendsFollowState;
import com.jd.lib.commune.util.CommuneHttpSettingFactory;
import com.weltetia.cleanmvp.engine.BaseListState;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.cleanmvp.presenter.BaseListInteractor;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.HashMap;

public final class CommuneFriendsFollowInteractor extends BaseListInteractor<CommuneFriendsFollowResult> {
    protected final BaseListState<CommuneFriendsFollowResult> createState() {
        return new CommuneFriendsFollowState();
    }

    /**
     * The cast holds because createState always builds a CommuneFriendsFollowState.
     */
    public final CommuneFriendsFollowState getFollowState() {
        return (CommuneFriendsFollowState) super.getState();
    }

    protected final HttpSetting createHttpSetting(int page, int pageSize, HashMap params) {
        HttpSetting setting = CommuneHttpSettingFactory.create();
        setting.setFunctionId("ugcFollowList");
        // The page size is fixed at 20, sent as an Integer, and the pageSize argument is ignored.
        setting.putJsonParam("pageSize", Integer.valueOf(20));
        String offline = null;
        String ugcUserId;
        if (params != null) {
            if (params.containsKey("ugcUserId") && params.get("ugcUserId") instanceof String) {
                ugcUserId = (String) params.get("ugcUserId");
            } else {
                ugcUserId = null;
            }

            if (params.containsKey("offline")) {
                // Unlike ugcUserId, offline is cast without a type check, so if present it must be
                // a String.
                offline = (String) params.get("offline");
            }
        } else {
            ugcUserId = null;
        }

        // Both values must be non-empty, or neither is sent. For example, ugcUserId "u1" with no
        // offline sends only pageSize.
        if (!TextUtils.isEmpty(ugcUserId) && !TextUtils.isEmpty(offline)) {
            setting.putJsonParam("ugcUserId", ugcUserId);
            // offline must be a numeric string; Long.valueOf throws NumberFormatException for text
            // such as "abc".
            setting.putJsonParam("offline", Long.valueOf(offline));
        }

        // Only page 1 gets effect 1; all other pages get 0.
        if (page == 1) {
            setting.setEffect(1);
        } else {
            setting.setEffect(0);
        }

        return setting;
    }

    public final void cancleIO() {
    }

    public final void clearState(int type) {
    }

    /**
     * A successful reply updates the follow state through FollowResultListener.
     */
    public final void followUser(String ugcUserId) {
        HttpSetting setting = CommuneHttpSettingFactory.create();
        setting.setFunctionId("ugcFollow");
        setting.putJsonParam("ugcUserId", ugcUserId);
        setting.setEffect(1);
        setting.setListener(new FollowResultListener(this));
        if (this.context instanceof IMyActivity) {
            (new HttpGroupUtil()).getHttpGroupaAsynPool((IMyActivity) this.context, null).add(setting);
        }

    }

    /**
     * Unfollow replies go to FriendFollowListener rather than FollowResultListener.
     */
    public final void unfollowUser(String ugcUserId) {
        HttpSetting setting = CommuneHttpSettingFactory.create();
        setting.setFunctionId("ugcUnFollow");
        setting.putJsonParam("ugcUserId", ugcUserId);
        setting.setEffect(1);
        setting.setListener(new FriendFollowListener(this));
        if (this.context instanceof IMyActivity) {
            (new HttpGroupUtil()).getHttpGroupaAsynPool((IMyActivity) this.context, null).add(setting);
        }

    }
}
