/*
 * Loads recommended friends page by page through ugcRecommendation, and sends three single
 * requests: loading the user's JD friends config, following a user and unfollowing a user.
 * BaseListInteractor drives createState and createHttpSetting. Each single request attaches a
 * listener that writes into the FriendsRecommendState returned by getFriendsState: config for
 * loadMyFriends, and followResult for follow and unfollow. Each single request is queued only when
 * context implements IMyActivity; otherwise nothing is sent and no event follows.
 */
package com.jd.lib.commune.interactor;

import android.text.TextUtils;

import com.jd.lib.commune.model.entity.CommuneFriendsRecommendResult;
import com.jd.lib.commune.model.state.FriendsRecommendState;
import com.jd.lib.commune.util.CommuneHttpSettingFactory;
import com.weltetia.cleanmvp.engine.BaseListState;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.cleanmvp.presenter.BaseListInteractor;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.HashMap;

public final class FriendsRecommendInteractor extends BaseListInteractor<CommuneFriendsRecommendResult> {
    protected final BaseListState<CommuneFriendsRecommendResult> createState() {
        return new FriendsRecommendState();
    }

    public final FriendsRecommendState getFriendsState() {
        return (FriendsRecommendState)super.getState();
    }

    protected final HttpSetting createHttpSetting(int page, int pageSize, HashMap param) {
        HttpSetting setting = CommuneHttpSettingFactory.create();
        setting.setFunctionId("ugcRecommendation");
        // ugcUserId is sent only when param holds a non-empty String under that key; a missing
        // map, a missing key or a non-String value sends the request without it.
        String ugcUserId = null;
        if (param != null) {
            if (param.containsKey("ugcUserId") && param.get("ugcUserId") instanceof String) {
                ugcUserId = (String)param.get("ugcUserId");
            } else {
                ugcUserId = null;
            }
        }

        if (!TextUtils.isEmpty(ugcUserId)) {
            setting.putJsonParam("ugcUserId", ugcUserId);
        }

        // Effect is 1 for page 1 and 0 for every later page; for example, page 2 gets 0.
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

    public final void loadMyFriends(String ugcUserId) {
        HttpSetting setting = CommuneHttpSettingFactory.create();
        setting.setFunctionId("ugcMyJDFriends");
        setting.putJsonParam("ugcUserId", ugcUserId);
        setting.setEffect(1);
        setting.setListener(new FriendsConfigListener(this));
        if (this.context instanceof IMyActivity) {
            HttpGroupUtil httpGroupUtil = new HttpGroupUtil();
            httpGroupUtil.getHttpGroupaAsynPool((IMyActivity)this.context, null).add(setting);
        }

    }

    /**
     * Follow and unfollow both report through the same recommend follow-result event, so only
     * followResult shows which outcome the server returned.
     */
    public final void follow(String ugcUserId) {
        HttpSetting setting = CommuneHttpSettingFactory.create();
        setting.setFunctionId("ugcFollow");
        setting.putJsonParam("ugcUserId", ugcUserId);
        setting.setEffect(1);
        setting.setListener(new RecommendFollowListener(this));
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
        setting.setListener(new RecommendUnfollowListener(this));
        if (this.context instanceof IMyActivity) {
            HttpGroupUtil httpGroupUtil = new HttpGroupUtil();
            httpGroupUtil.getHttpGroupaAsynPool((IMyActivity)this.context, null).add(setting);
        }

    }
}
