/*
 * Turns the reply to a delete-answer request into one COMMUNE_QA_LIST_DELETE_MY_ANSWER event. The
 * event carries a message and, on success only, the ids of the deleted answer.
 */
package com.jd.lib.commune.interactor;

import android.os.Bundle;
import android.text.TextUtils;

import com.jd.lib.commune.event.ExtraHolder;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import de.greenrobot.event.EventBus;

final class DeleteAnswerListener implements HttpGroup.OnCommonListener {
  final QAListInteractor listInteractor;

  /**
   * Fallback message, used on a network error and when a failed reply carries no "message".
   */
  final String defaultMessage;

  final String questionId;

  final String answerId;

  final String productSku;

  DeleteAnswerListener(QAListInteractor providedInstance, String message, String questionID,
                      String answerId, String productSku) {
    this.listInteractor = providedInstance;
    this.defaultMessage = message;
    this.questionId = questionID;
    this.answerId = answerId;
    this.productSku = productSku;
  }

  public final void onReady(HttpGroup.HttpSettingParams parameters) {
  }

  public final void onError(HttpError error) {
    ExtraHolder extra = new ExtraHolder("COMMUNE_QA_LIST_DELETE_MY_ANSWER",
            defaultMessage);
    EventBus.getDefault().post(extra);
  }

  public final void onEnd(HttpResponse response) {
    JSONObjectProxy jsonObject = response.getJSONObject();
    String status = QAListInteractor.getJsonString(jsonObject, "code");
    String resultCode = QAListInteractor.getJsonString(jsonObject, "resultCode");
    String message = QAListInteractor.getJsonString(jsonObject, "message");
    Bundle data = null;
    // Success needs both "code" and "resultCode" to equal "0"; a missing key reads as null and
    // counts as failure. For example, code "0" with resultCode "2" and no message posts
    // defaultMessage with null extras.
    if (TextUtils.equals("0", status) && TextUtils.equals("0", resultCode)) {
      data = new Bundle();
      data.putString("questionID", questionId);
      data.putString("answerId", answerId);
      data.putString("productSku", productSku);
    } else {
      if (message == null) {
        message = defaultMessage;
      }
    }
    ExtraHolder extra = new ExtraHolder("COMMUNE_QA_LIST_DELETE_MY_ANSWER", message);
    // Extras are null on failure and hold the three ids on success. On success the server message
    // is passed on even when it is null.
    extra.setExtras(data);
    EventBus.getDefault().post(extra);
  }
}
