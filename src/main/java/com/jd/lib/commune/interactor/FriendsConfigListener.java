/*
 * Handles the ugcMyJDFriends response requested by FriendsRecommendInteractor.loadMyFriends. A
 * body that parses as a CommuneResult with code "0" is stored whole as the recommend state's
 * config and announced with the get-config event. A network error posts a separate net-error event
 * instead.
 */
package com.jd.lib.commune.interactor;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.event.JsonUtil;
import com.jd.lib.commune.model.entity.CommuneResult;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class FriendsConfigListener implements HttpGroup.OnAllListener {
    final FriendsRecommendInteractor interactor;

    FriendsConfigListener(FriendsRecommendInteractor interactor) {
        this.interactor = interactor;
    }

    public final void onStart() {
    }

    public final void onProgress(int i, int i1) {
    }

    /**
     * Only transport errors post here; a null response, missing JSON or non-zero code posts
     * nothing at all.
     */
    public final void onError(HttpError httpError) {
        EventBus.getDefault().post(new ExtraHolder("COMMUNE_FRIENDS_GET_CONFIG_NET_ERROR"));
    }

    public final void onEnd(HttpResponse httpResponse) {
        if (httpResponse != null) {
            CommuneResult result = httpResponse.getJSONObject() == null ? null : JsonUtil.parseObject(httpResponse.getJSONObject().toString(), CommuneResult.class);
            if (result != null && "0".equals(result.code)) {
                this.interactor.getFriendsState().config = result;
                EventBus.getDefault().post(new ExtraHolder("COMMUNE_FRIENDS_GET_CONFIG"));
            }
        }

    }
}
