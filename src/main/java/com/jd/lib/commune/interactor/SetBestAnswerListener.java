/*
 * Reports the outcome of a set-best-answer request as a COMMUNE_ANSWER_SET_BEST_ANSWER_END event
 * keyed by question id, with the answer id in the extras. On a reply, the server's resultCode and
 * message are copied into the extras.
 */
package com.jd.lib.commune.interactor;

import android.os.Bundle;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.commune.event.ExtraHolder;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class SetBestAnswerListener implements HttpGroup.OnCommonListener {
    final QuestionDetailInteractor owner;
    final String questionId;
    final String answerId;

    SetBestAnswerListener(QuestionDetailInteractor owner, String questionId, String answerId) {
        this.owner = owner;
        this.questionId = questionId;
        this.answerId = answerId;
    }

    public final void onReady(HttpGroup.HttpSettingParams params) {
    }

    public final void onEnd(HttpResponse response) {
        // A null response posts no event.
        if (response != null) {
            JDJSONObject json = response.getFastJsonObject();
            ExtraHolder event = new ExtraHolder("COMMUNE_ANSWER_SET_BEST_ANSWER_END", this.questionId);
            Bundle extras = new Bundle();
            extras.putString("code", json.optString("resultCode"));
            extras.putString("message", json.optString("message"));
            extras.putString("answerId", this.answerId);
            event.setExtras(extras);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Transport errors post code "2" with no message extra. The answer id is still included, so
     * subscribers can tell which answer failed.
     */
    public final void onError(HttpError error) {
        ExtraHolder event = new ExtraHolder("COMMUNE_ANSWER_SET_BEST_ANSWER_END", this.questionId);
        Bundle extras = new Bundle();
        extras.putString("answerId", this.answerId);
        extras.putString("code", "2");
        event.setExtras(extras);
        EventBus.getDefault().post(event);
    }
}
