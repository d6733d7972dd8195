/*
 * Reports the outcome of a qualification request made for CategoryQuestionInteractor. Both the
 * reply path and the error path write a result code into the owner's state when that state is an
 * AnswerQualifyState. Both then post the same SHOW_COMMUNE_ANSWER_QUALIFY ParamHolder on the
 * default EventBus, so subscribers read the outcome from the state and not from the event.
 */
package com.jd.lib.commune.interactor;

import android.os.Bundle;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.commune.event.ParamHolder;
import com.jd.lib.commune.model.state.AnswerQualifyState;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class QualifyCallback implements HttpGroup.OnAllListener {
    final CategoryQuestionInteractor owner;
    final boolean isQualify;

    QualifyCallback(CategoryQuestionInteractor owner, boolean isQualify) {
        this.owner = owner;
        this.isQualify = isQualify;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int i, int i1) {

    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        if (httpResponse != null) {
            JDJSONObject json = httpResponse.getFastJsonObject();
            if (owner.getState() instanceof AnswerQualifyState) {
                AnswerQualifyState stateQualify = (AnswerQualifyState) owner.getState();
                // A reply without resultCode is recorded as "2", while a failed request is
                // recorded as "-1" in onError, so the two cases stay distinct.
                stateQualify.setResultCode(json.optString("resultCode", "2"));
                stateQualify.setMessage(json.optString("message"));
            }
            ParamHolder holder = new ParamHolder("SHOW_COMMUNE_ANSWER_QUALIFY");
            Bundle b = new Bundle();
            // The owner's categoryId travels under the key "timeStamp", and isQualify under
            // "type"; subscribers must read them with those keys.
            b.putLong("timeStamp", owner.categoryId);
            b.putBoolean("type", isQualify);
            holder.setExtras(b);
            EventBus.getDefault().post(holder);
        }
    }

    @Override
    public void onError(HttpError httpError) {
        if (owner.getState() instanceof AnswerQualifyState) {
            ((AnswerQualifyState) owner.getState()).setResultCode("-1");
        }
        ParamHolder holder = new ParamHolder("SHOW_COMMUNE_ANSWER_QUALIFY");
        Bundle b = new Bundle();
        b.putLong("timeStamp", owner.categoryId);
        b.putBoolean("type", isQualify);
        holder.setExtras(b);
        EventBus.getDefault().post(holder);
    }
}
