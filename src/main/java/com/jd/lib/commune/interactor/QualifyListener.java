/*
 * Receives the isQuestionQualified response sent by QuestionInteractor.checkQualified. Whatever
 * ResultParser.parseQuestionQualify makes of the JSON is stored in questionState and the qualify
 * event is posted. Transport errors post the qualify-error event instead.
 */
package com.jd.lib.commune.interactor;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.event.ResultParser;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class QualifyListener implements HttpGroup.OnAllListener {
    final QuestionInteractor interactor;

    QualifyListener(QuestionInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int i, int i1) {

    }

    @Override
    public void onError(HttpError httpError) {
        EventBus.getDefault().post(new ExtraHolder("SHOW_COMMUNE_LIST_QUALIFY_ERROR"));
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        if (httpResponse != null) {
            // Any non-null response posts the qualify event whatever the parser returns, even when
            // getJSONObject gives null.
            interactor.questionState.setQualifyResult(ResultParser.parseQuestionQualify(httpResponse.getJSONObject()));
            EventBus.getDefault().post(new ExtraHolder("SHOW_COMMUNE_LIST_QUALIFY"));
        }
    }
}
