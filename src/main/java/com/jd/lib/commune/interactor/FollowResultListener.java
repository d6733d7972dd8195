/*
 * Handles the reply to a follow-user request. Only a parsed CommuneFollowResult with code "0" is
 * stored on the interactor's follow state and announced with
 * COMMUNE_MY_JDFRIEND_FOLLOW_FOLLOW_RESULT. Errors and other codes post nothing.
 */
package com.jd.lib.commune.interactor;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.event.JsonUtil;
import com.jd.lib.commune.model.entity.CommuneFollowResult;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class FollowResultListener implements HttpGroup.OnAllListener {
    final CommuneFriendsFollowInteractor interactor;

    FollowResultListener(CommuneFriendsFollowInteractor interactor) {
        this.interactor = interactor;
    }

    public final void onProgress(int max, int progress) {
    }

    public final void onEnd(HttpResponse response) {
        if (response != null) {
            // A missing JSON body gives a null result, which the check below skips.
            CommuneFollowResult result = response.getJSONObject() == null ? null : JsonUtil.parseObject(response.getJSONObject().toString(), CommuneFollowResult.class);
            // The state is written before the event, so a subscriber reading getFollowState sees
            // the new result.
            if (result != null && "0".equals(result.code)) {
                this.interactor.getFollowState().followResult = result.result;
                EventBus.getDefault().post(new ExtraHolder("COMMUNE_MY_JDFRIEND_FOLLOW_FOLLOW_RESULT"));
            }

        }
    }

    public final void onError(HttpError error) {
    }

    public final void onStart() {
    }
}
