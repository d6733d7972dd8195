/*
 * Handles the reply to the "isAnswerQualified" request. The reply's result code and message are
 * stored on the interactor's shared detail model first. Only then is a
 * "SHOW_COMMUNE_ANSWER_QUALIFY" event for the question posted on the default EventBus, so
 * subscribers read a model that is already updated.
 */
package com.jd.lib.commune.interactor;

import android.os.Bundle;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.commune.event.ExtraHolder;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class AnswerQualifyListener implements HttpGroup.OnAllListener {
    final QuestionDetailInteractor interactor;
    final String questionId;
    final boolean qualifyFlag;

    AnswerQualifyListener(QuestionDetailInteractor interactor, String questionId, boolean qualifyFlag) {
      this.interactor = interactor;
      this.questionId = questionId;
      this.qualifyFlag = qualifyFlag;
    }

    public final void onEnd(HttpResponse httpresponse) {
      if (httpresponse != null) {
        JDJSONObject fastjsonobject = httpresponse.getFastJsonObject();
        // A reply without "resultCode" is recorded as "2".
        interactor.detailModel.setResultCode(fastjsonobject.optString("resultCode", "2"));
        interactor.detailModel.setMessage(fastjsonobject.optString("message"));
        ExtraHolder eholder = new ExtraHolder("SHOW_COMMUNE_ANSWER_QUALIFY", questionId);
        Bundle bundle = new Bundle();
        // The flag given to requestAnswerQualified comes back to subscribers unchanged under
        // "type".
        bundle.putBoolean("type", qualifyFlag);
        eholder.setExtras(bundle);
        EventBus.getDefault().post(eholder);
      }
    }

    public final void onError(HttpError httperror) {

    }

    public final void onProgress(int i1, int i2) {

    }

    public final void onStart() {

    }
}
