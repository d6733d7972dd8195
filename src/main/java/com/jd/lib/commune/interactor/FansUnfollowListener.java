/*
 * Handles the response to FriendsFansInteractor.unfollow in the same way the follow listener does.
 * A parsed CommuneFollowResult with code "0" sets the fans state's followResult and posts the fans
 * follow-result event. That is the same event string the follow path posts, so followResult is
 * what tells the outcomes apart. Errors, missing JSON and other codes post nothing.
 */
package com.jd.lib.commune.interactor;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.event.JsonUtil;
import com.jd.lib.commune.model.entity.CommuneFollowResult;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class FansUnfollowListener implements HttpGroup.OnAllListener {
    final FriendsFansInteractor interactor;

    FansUnfollowListener(FriendsFansInteractor interactor) {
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
            // The literal is compared first, so a null code fails the check instead of throwing.
            if (result != null && "0".equals(result.code)) {
                this.interactor.getFansState().followResult = result.result;
                EventBus.getDefault().post(new ExtraHolder("COMMUNE_MY_JDFRIEND_FANS_FOLLOW_RESULT"));
            }
        }

    }
}
