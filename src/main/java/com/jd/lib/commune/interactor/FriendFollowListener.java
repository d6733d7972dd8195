/*
 * Handles a follow response for CommuneFriendsFollowInteractor by parsing the JSON body into a
 * CommuneFollowResult. Only when the code is "0" is its result stored in the interactor's follow
 * state and the follow-list follow-result event posted. onStart, onProgress and onError are empty,
 * so errors and failed codes leave state untouched and post nothing.
 */
package com.jd.lib.commune.interactor;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.event.JsonUtil;
import com.jd.lib.commune.model.entity.CommuneFollowResult;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class FriendFollowListener implements HttpGroup.OnAllListener {
    final CommuneFriendsFollowInteractor interactor;

    FriendFollowListener(CommuneFriendsFollowInteractor interactor) {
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
            // A null body gives a null result, which this test rejects along with any code other
            // than "0".
            if (result != null && "0".equals(result.code)) {
                this.interactor.getFollowState().followResult = result.result;
                EventBus.getDefault().post(new ExtraHolder("COMMUNE_MY_JDFRIEND_FOLLOW_FOLLOW_RESULT"));
            }
        }

    }
}
