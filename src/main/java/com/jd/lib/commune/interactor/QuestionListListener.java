/*
 * Receives the getQuestionList response from QuestionInteractor.loadQuestions. It stores the
 * parsed QuestionListEntity and the body's testId in questionState, then posts the list event. A
 * network error or a null response posts the list-error event.
 */
package com.jd.lib.commune.interactor;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.event.JsonUtil;
import com.jd.lib.commune.model.entity.QuestionListEntity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

final class QuestionListListener implements HttpGroup.OnAllListener {
    final QuestionInteractor interactor;

    QuestionListListener(QuestionInteractor interactor) {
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
        EventBus.getDefault().post(new ExtraHolder("SHOW_COMMUNE_LIST_ERROR"));
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        if (httpResponse != null) {
            JSONObject jsonObject = httpResponse.getJSONObject();
            // With a null JSON body both fields are set to null, yet the list event is still
            // posted, so that event can arrive with no questions.
            interactor.questionState.setQuestions(jsonObject == null ? null : JsonUtil.parseObject(String.valueOf(jsonObject), QuestionListEntity.class));
            // Both fields are overwritten on every non-null response, so earlier results are not
            // kept.
            interactor.questionState.setTestId(jsonObject == null ? null : jsonObject.optString("testId"));
            EventBus.getDefault().post(new ExtraHolder("SHOW_COMMUNE_LIST"));
        } else {
            EventBus.getDefault().post(new ExtraHolder("SHOW_COMMUNE_LIST_ERROR"));
        }
    }
}
