/*
 * Handles the "praiseAnswer" reply. "COMMUNE_ANSWER_SET_USEFUL_END" is posted on success and on
 * failure with the same extras; only "code" differs. On success it is the server's resultCode, and
 * on failure it is "3". The position, seller flags, tab and Answer passed in by praiseAnswer are
 * echoed back, so the subscriber can update the right row without state on the interactor. As an
 * OnCommonListener it has no start or progress callbacks, and onReady does nothing.
 */
package com.jd.lib.commune.interactor;

import android.os.Bundle;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.entity.Answer;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class QuestionDetailPraiseListener implements HttpGroup.OnCommonListener {
    final QuestionDetailInteractor interactor;
    final String questionId;
    final int position;
    final boolean isSellerAnswer;
    final String sellerAnswerType;
    final int currentTab;
    final Answer answer;

    QuestionDetailPraiseListener(QuestionDetailInteractor interactor, String questionId, int position, boolean isSellerAnswer, String sellerAnswerType, int currentTab, Answer answer) {
      this.interactor = interactor;
      this.questionId = questionId;
      this.position = position;
      this.isSellerAnswer = isSellerAnswer;
      this.sellerAnswerType = sellerAnswerType;
      this.currentTab = currentTab;
      this.answer = answer;
    }

    public final void onReady(HttpGroup.HttpSettingParams params) {}

    public final void onEnd(HttpResponse httpresponse) {
      if (httpresponse != null) {
        JDJSONObject fastJsonObject = httpresponse.getFastJsonObject();
        ExtraHolder holder = new ExtraHolder("COMMUNE_ANSWER_SET_USEFUL_END", questionId);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        // The server's resultCode is passed on unchanged; this listener doesn't check it.
        bundle.putString("code", fastJsonObject.optString("resultCode"));
        bundle.putBoolean("KEY_COMMUNE_DETAIL_IS_SELLER_ANSWER", isSellerAnswer);
        bundle.putString("KEY_COMMUNE_DETAIL_SELLER_ANSWER_TYPE", sellerAnswerType);
        bundle.putInt("KEY_COMMUNE_CHANGE_USEFUL_CURRENT_TAB", currentTab);
        // The Answer rides in the bundle as a Parcelable, so the subscriber gets the entity the
        // request was made for.
        bundle.putParcelable("KEY_COMMUNE_ANSWER_ENTITY", answer);
        holder.setExtras(bundle);
        EventBus.getDefault().post(holder);
      }
    }

    public final void onError(HttpError httperror) {
      ExtraHolder holder = new ExtraHolder("COMMUNE_ANSWER_SET_USEFUL_END", questionId);
      Bundle bundle = new Bundle();
      bundle.putInt("position", position);
      // When the request itself failed, subscribers receive the fixed code "3" together with the
      // same row data.
      bundle.putString("code", "3");
      bundle.putBoolean("KEY_COMMUNE_DETAIL_IS_SELLER_ANSWER", isSellerAnswer);
      bundle.putString("KEY_COMMUNE_DETAIL_SELLER_ANSWER_TYPE", sellerAnswerType);
      bundle.putInt("KEY_COMMUNE_CHANGE_USEFUL_CURRENT_TAB", currentTab);
      bundle.putParcelable("KEY_COMMUNE_ANSWER_ENTITY", answer);
      holder.setExtras(bundle);
      EventBus.getDefault().post(holder);
    }
}
