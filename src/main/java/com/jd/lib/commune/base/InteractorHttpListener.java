package com.jd.lib.commune.base;

import com.jd.lib.commune.event.JsonUtil;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.HashMap;

/**
 * Writes a paged response into the interactor's state and tells the interactor's listener. The
 * params of the request are handed to prepareParams when its answer arrives.
 */
final class InteractorHttpListener implements HttpGroup.OnAllListener {
    final HttpInteractor interactor;
    final HashMap params;

    InteractorHttpListener(HttpInteractor interactor, HashMap params) {
        this.interactor = interactor;
        this.params = params;
    }

    public void onStart() {
    }

    public void onProgress(int i, int i1) {
    }

    public void onEnd(HttpResponse httpResponse) {
        interactor.prepareParams(params);
        CommuneState state = interactor.getState();
        // The whole answer is parsed into the class that getStateClass names; a body that does not
        // parse leaves data null.
        state.data = httpResponse.getJSONObject() == null ? null : JsonUtil.parseObject(httpResponse.getJSONObject().toString(), interactor.getStateClass());
        state.error = null;
        if (interactor.listener instanceof PresenterCallback) {
            ((PresenterCallback) interactor.listener).onLoadSuccess();
        }
    }

    public void onError(HttpError httpError) {
        interactor.getState().error = httpError;
        if (interactor.listener instanceof PresenterCallback) {
            ((PresenterCallback) interactor.listener).onLoadError();
        }
    }
}
