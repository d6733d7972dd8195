/*
 * Handles the "getQuestionDetail" reply. On success the parsed entity replaces the model's detail
 * and "SHOW_COMMUNE_DETAIL" is posted. On failure the model keeps either null or the earlier
 * detail without its answer list, and then "SHOW_COMMUNE_DETAIL_ERROR" is posted.
 */
package com.jd.lib.commune.interactor;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.event.JsonUtil;
import com.jd.lib.commune.model.entity.QuestionDetailEntity;
import com.jd.lib.commune.model.state.QuestionDetailModel;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import de.greenrobot.event.EventBus;

final class QuestionDetailListener implements HttpGroup.OnAllListener {
    final QuestionDetailInteractor interactor;
    final String questionId;
    final String page;

    QuestionDetailListener(QuestionDetailInteractor interactor, String questionId, String page) {
      this.interactor = interactor;
      this.questionId = questionId;
      this.page = page;
    }

    public final void onEnd(HttpResponse httpresponse) {
      if (httpresponse != null) {
        QuestionDetailModel detailModel = interactor.detailModel;
        JSONObjectProxy jsonObjectproxy = httpresponse.getJSONObject();
        // A reply with no JSON body stores null, yet the success event is still posted.
        detailModel.setQuestionDetailEntity(
            jsonObjectproxy == null ? null
                : JsonUtil.parseObject(String.valueOf(jsonObjectproxy),
                    QuestionDetailEntity.class));
        EventBus.getDefault().post(new ExtraHolder("SHOW_COMMUNE_DETAIL", questionId));
      }
    }

    public final void onError(HttpError httperror) {
      // This stays null unless page parses to more than 1, so a failed first page clears the
      // detail. Page "3" keeps the current entity but sets answerList to null.
      QuestionDetailEntity detailEntity  = null;
      try {
        // on a later page keep the loaded detail but drop its answers
        if (Integer.parseInt(page) > 1) {
          detailEntity = interactor.detailModel.getQuestionDetailEntity();
          if (detailEntity != null && detailEntity.question != null) {
            detailEntity.question.answerList = null;
          }
        }
      } catch (NumberFormatException e) {
        e.printStackTrace();

        if (Log.D) {
          Log.d("CommuneDetailInteractor",
                  String.format("page NumberFormatException:%s", e.getLocalizedMessage()));
        }
      }

      // The model is written before the event is posted, so subscribers see the final state.
      interactor.detailModel.setQuestionDetailEntity(detailEntity);

      EventBus.getDefault().post(new ExtraHolder("SHOW_COMMUNE_DETAIL_ERROR", questionId));
    }

    public final void onProgress(int i1, int i2) {

    }

    public final void onStart() {

    }
}
