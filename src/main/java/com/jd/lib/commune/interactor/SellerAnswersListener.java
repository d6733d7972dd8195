/*
 * Handles the "getSellerAnswers" reply by storing the parsed SellerAnswerEntity on the
 * interactor's detail model and then posting "SHOW_SELLER_ANSWER". A failed request clears the
 * model's seller entity before posting "SHOW_SELLER_ANSWER_ERROR". Seller answers from an earlier
 * request therefore do not stay on the model after an error.
 */
package com.jd.lib.commune.interactor;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.event.JsonUtil;
import com.jd.lib.commune.model.entity.QuestionDetailEntity;
import com.jd.lib.commune.model.entity.SellerAnswerEntity;
import com.jd.lib.commune.model.state.QuestionDetailModel;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import de.greenrobot.event.EventBus;

final class SellerAnswersListener implements HttpGroup.OnAllListener {
    final QuestionDetailInteractor interactor;
    final String questionId;

    SellerAnswersListener(QuestionDetailInteractor interactor, String questionId) {
      this.interactor = interactor;
      this.questionId = questionId;
    }

    public final void onEnd(HttpResponse httpresponse) {
      if (httpresponse != null) {
        QuestionDetailModel detailModel = interactor.detailModel;
        JSONObjectProxy jsonObjectproxy = httpresponse.getJSONObject();
        // A reply with no JSON body stores null, yet the success event is still posted.
        detailModel.setSellerAnswerEntity(
            jsonObjectproxy == null ? null
                : JsonUtil.parseObject(String.valueOf(jsonObjectproxy),
                    SellerAnswerEntity.class));

        EventBus.getDefault().post(new ExtraHolder("SHOW_SELLER_ANSWER", questionId));
      }
    }

    public final void onError(HttpError httperror) {
      // The cast fixes the null argument to the SellerAnswerEntity type.
      interactor.detailModel.setSellerAnswerEntity((SellerAnswerEntity) null);
      EventBus.getDefault().post(new ExtraHolder("SHOW_SELLER_ANSWER_ERROR", questionId));
    }

    public final void onProgress(int i1, int i2) {

    }

    public final void onStart() {

    }
  }
