/*
 * Turns the unfollow reply into one COMMUNE_QA_LIST_UNFOLLOW event with a message, plus the
 * question id on success.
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

final class UnfollowListener implements HttpGroup.OnCommonListener {
  final QAListInteractor listInteractor;

  /**
   * Used on a network error and when a failed reply has no "message".
   */
  final String defaultMessage;

  final String questionId;

  UnfollowListener(QAListInteractor providedInstance, String message, String questionID) {
    this.listInteractor = providedInstance;
    this.defaultMessage = message;
    this.questionId = questionID;
  }

  public final void onReady(HttpGroup.HttpSettingParams parameters) {
  }

  public final void onError(HttpError error) {
    ExtraHolder extra = new ExtraHolder("COMMUNE_QA_LIST_UNFOLLOW",
            defaultMessage);
    EventBus.getDefault().post(extra);
  }

  public final void onEnd(HttpResponse response) {
    JSONObjectProxy jsonObject = response.getJSONObject();
    String status = QAListInteractor.getJsonString(jsonObject, "code");
    String resultCode = QAListInteractor.getJsonString(jsonObject, "resultCode");
    String message = QAListInteractor.getJsonString(jsonObject, "message");
    Bundle data = null;
    // Success needs "code" and "resultCode" both to equal "0". Otherwise the extras stay null and
    // a null server message is replaced by defaultMessage. On success the server message is passed
    // on even if it is null.
    if (TextUtils.equals("0", status) && TextUtils.equals("0", resultCode)) {
      data = new Bundle();
      data.putString("questionID", questionId);
    } else {
      if (message == null) {
        message = defaultMessage;
      }
    }
    ExtraHolder extra = new ExtraHolder("COMMUNE_QA_LIST_UNFOLLOW", message);
    extra.setExtras(data);
    EventBus.getDefault().post(extra);
  }
}
