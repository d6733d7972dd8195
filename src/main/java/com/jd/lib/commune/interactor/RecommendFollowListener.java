/*
 * Handles the follow response sent by FriendsRecommendInteractor.follow. A CommuneFollowResult
 * with code "0" is written to the recommend state's followResult, and the recommend follow-result
 * event is posted. The unfollow listener posts the same event, so followResult is what tells the
 * outcomes apart. onError and the other callbacks are empty, so failures post nothing.
 */
package com.jd.lib.commune.interactor;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.event.JsonUtil;
import com.jd.lib.commune.model.entity.CommuneFollowResult;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class RecommendFollowListener implements HttpGroup.OnAllListener {
    final FriendsRecommendInteractor interactor;

    RecommendFollowListener(FriendsRecommendInteractor interactor) {
        this.interactor = interactor;
    }

    public final void onStart() {
    }

    public final void onProgress(int i, int i1) {
    }

    public final void onError(HttpError httpError) {
    }

    public final void onEnd(HttpResponse httpResponse) {
        if (httpResponse != null) {
            CommuneFollowResult result = httpResponse.getJSONObject() == null ? null : JsonUtil.parseObject(httpResponse.getJSONObject().toString(), CommuneFollowResult.class);
            // A null body parses to null, which fails here like any non-zero code.
            if (result != null && "0".equals(result.code)) {
                this.interactor.getFriendsState().followResult = result.result;
                EventBus.getDefault().post(new ExtraHolder("COMMUNE_MY_JDFRIEND_RECOMMEND_FOLLOW_RESULT"));
            }
        }

    }
}
