/*
 * Turns the reply to a delete-own-answer request into one EventBus event tagged with the question
 * id captured when the request was built. Success copies the server's resultCode and message into
 * the extras, while failure sends fixed values.
 */
package com.jd.lib.commune.interactor;

import android.os.Bundle;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.commune.event.ExtraHolder;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

/**
 * reports deleteMyselfAnswer as COMMUNE_DELETE_ANSWER_RESULT on both success and error, so
 * subscribers must check resultCode
 */
final class QuestionDetailDeleteAnswerListener implements HttpGroup.OnAllListener {
    final QuestionDetailInteractor interactor;
    /**
     * Set once by deleteMyselfAnswer; it tags the event on both paths and is echoed as questionID
     * on success.
     */
    final String questionId;

    QuestionDetailDeleteAnswerListener(QuestionDetailInteractor interactor, String questionId) {
      this.interactor = interactor;
      this.questionId = questionId;
    }

    public final void onEnd(HttpResponse httpresponse) {
      JDJSONObject fastObjectproxy;
      ExtraHolder eholder;
      Bundle bundle;
      // A null response posts nothing, so subscribers then receive neither a result nor an error.
      if (httpresponse != null) {
        // The request enables the fast JSON parser, which this getFastJsonObject call reads.
        fastObjectproxy = httpresponse.getFastJsonObject();
        eholder = new ExtraHolder("COMMUNE_DELETE_ANSWER_RESULT", questionId);
        bundle = new Bundle();
        bundle.putString("resultCode", fastObjectproxy.optString("resultCode"));
        bundle.putString("message", fastObjectproxy.optString("message"));
        // questionID and isAnswered "0" are added only on this path, so the error event carries
        // neither
        bundle.putString("questionID", questionId);
        bundle.putString("isAnswered", "0");
        eholder.setExtras(bundle);
        EventBus.getDefault().post(eholder);
      }
    }

    public final void onError(HttpError httperror) {
      ExtraHolder eholder;
      Bundle bundle;
      // Same event name and tag as the success path, so one subscriber handles both.
      eholder = new ExtraHolder("COMMUNE_DELETE_ANSWER_RESULT", questionId);
      bundle = new Bundle();
      // error path reports resultCode "1" with an empty message
      bundle.putString("resultCode", "1");
      bundle.putString("message", "");
      eholder.setExtras(bundle);
      EventBus.getDefault().post(eholder);
    }

    public final void onProgress(int i1, int i2) {

    }

    public final void onStart() {

    }
  }
