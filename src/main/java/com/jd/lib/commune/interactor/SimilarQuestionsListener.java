/*
 * Handles the similar-question search reply. When the JSON has code "0", it converts the whole
 * object to a SimilarQuestionListEntity, stores it in the shared question model and posts
 * SHOW_SIMILAR_QUESTION_LIST.
 */
package com.jd.lib.commune.interactor;

import android.text.TextUtils;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.event.JsonUtil;
import com.jd.lib.commune.model.entity.SimilarQuestionListEntity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import de.greenrobot.event.EventBus;

final class SimilarQuestionsListener implements HttpGroup.OnAllListener {
  final AskQuestionInteractor interactor;

  SimilarQuestionsListener(AskQuestionInteractor providedInstance) {
    this.interactor = providedInstance;
  }

  public final void onProgress(int total, int current) {
  }

  public final void onStart() {
  }

  public final void onEnd(HttpResponse response) {
    if (response != null) {
      // Any other code, a missing body or a network error posts nothing, so the model's previous
      // similar questions stay in place.
      if(response.getJSONObject() != null && TextUtils.equals(response.getJSONObject().optString("code"), "0")) {
        JSONObjectProxy jsonObject = response.getJSONObject();
        // The object is turned into text by string concatenation and parsed again by JsonUtil into
        // the entity type.
        interactor.questionModel.setSimilarQuestions(jsonObject == null ? null : (JsonUtil.parseObject(jsonObject+"", SimilarQuestionListEntity.class)));
        final ExtraHolder extra = new ExtraHolder("SHOW_SIMILAR_QUESTION_LIST");
        EventBus.getDefault().post(extra);
      }
    }
  }

  public final void onError(HttpError error) {
  }
}
