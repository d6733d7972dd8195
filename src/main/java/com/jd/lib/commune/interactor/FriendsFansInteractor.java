/*
 * Loads the paged fans list for a user through the ugcFansList function, and sends follow and
 * unfollow requests for single fans. For the list, BaseListInteractor calls createState and
 * createHttpSetting. Follow and unfollow send their own requests, whose listeners write
 * followResult into the same FriendsFansState that getFansState returns. Those two requests are
 * queued only when context implements IMyActivity; otherwise nothing is sent and no event follows.
 */
package com.jd.lib.commune.interactor;

import android.text.TextUtils;

import com.jd.lib.commune.model.entity.CommuneFriendsFansResult;
import com.jd.lib.commune.model.state.FriendsFansState;
import com.jd.lib.commune.util.CommuneHttpSettingFactory;
import com.weltetia.cleanmvp.engine.BaseListState;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.cleanmvp.presenter.BaseListInteractor;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.HashMap;

public final class FriendsFansInteractor extends BaseListInteractor<CommuneFriendsFansResult> {
    protected final BaseListState<CommuneFriendsFansResult> createState() {
        return new FriendsFansState();
    }

    /**
     * The cast holds because createState builds a FriendsFansState.
     */
    public final FriendsFansState getFansState() {
        return (FriendsFansState)super.getState();
    }

    protected final HttpSetting createHttpSetting(int page, int pageSize, HashMap param) {
        HttpSetting setting = CommuneHttpSettingFactory.create();
        setting.setFunctionId("ugcFansList");
        // The page size sent is always 20; the pageSize argument is not used.
        setting.putJsonParam("pageSize", 20);
        String offline = null;
        String ugcUserId;
        if (param != null) {
            if (param.containsKey("ugcUserId") && param.get("ugcUserId") instanceof String) {
                ugcUserId = (String)param.get("ugcUserId");
            } else {
                ugcUserId = null;
            }

            if (param.containsKey("offline")) {
                // ugcUserId is type-checked, but offline is not, so a non-String offline value
                // throws ClassCastException here.
                offline = (String)param.get("offline");
            }
        } else {
            ugcUserId = null;
        }

        // ugcUserId and offline are only sent together, so if either is missing or empty neither
        // is put; for example, ugcUserId "abc" with no offline sends no user. offline must be a
        // decimal string, because Long.valueOf throws NumberFormatException otherwise.
        if (!TextUtils.isEmpty(ugcUserId) && !TextUtils.isEmpty(offline)) {
            setting.putJsonParam("ugcUserId", ugcUserId);
            setting.putJsonParam("offline", Long.valueOf(offline));
        }

        // Only the first page uses effect 1; later pages use 0.
        if (page == 1) {
            setting.setEffect(1);
        } else {
            setting.setEffect(0);
        }

        return setting;
    }

    public final void cancleIO() {
    }

    public final void clearState(int poolFilter) {
    }

    public final void follow(String ugcUserId) {
        HttpSetting setting = CommuneHttpSettingFactory.create();
        setting.setFunctionId("ugcFollow");
        setting.putJsonParam("ugcUserId", ugcUserId);
        setting.setEffect(1);
        setting.setListener(new FansFollowListener(this));
        if (this.context instanceof IMyActivity) {
            HttpGroupUtil httpGroupUtil = new HttpGroupUtil();
            httpGroupUtil.getHttpGroupaAsynPool((IMyActivity)this.context, null).add(setting);
        }

    }

    public final void unfollow(String ugcUserId) {
        HttpSetting setting = CommuneHttpSettingFactory.create();
        setting.setFunctionId("ugcUnFollow");
        setting.putJsonParam("ugcUserId", ugcUserId);
        setting.setEffect(1);
        setting.setListener(new FansUnfollowListener(this));
        if (this.context instanceof IMyActivity) {
            HttpGroupUtil httpGroupUtil = new HttpGroupUtil();
            httpGroupUtil.getHttpGroupaAsynPool((IMyActivity)this.context, null).add(setting);
        }

    }
}
