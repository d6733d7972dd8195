/*
 * Handles the publish-question reply. The parsed publish result goes into the shared question
 * model, then a success event carrying the submitted text is posted; an error posts the failure
 * event.
 */
package com.jd.lib.commune.interactor;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.event.ResultParser;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import de.greenrobot.event.EventBus;

final class PublishQuestionListener implements HttpGroup.OnCommonListener {
  final AskQuestionInteractor interactor;
  /**
   * The text the user submitted, echoed back in the success event.
   */
  final String content;
  PublishQuestionListener(AskQuestionInteractor providedInstance, String _content) {
    this.interactor = providedInstance;
    this.content = _content;
  }

  public final void onReady(HttpGroup.HttpSettingParams parameters) {
  }

  public final void onEnd(HttpResponse response) {
    if (response != null) {
      final JSONObjectProxy jsonObject = response.getJSONObject();
      // Set before the event is posted, so subscribers see the new result.
      interactor.questionModel.setPublishResult(ResultParser.parsePublishResult(jsonObject));
      final ExtraHolder extra = new ExtraHolder("SHOW_COMMUNE_PUBLISH_QUESTION_SUCCESS", content);
      EventBus.getDefault().post(extra);
    }
  }

  public final void onError(HttpError error) {
    final ExtraHolder extra = new ExtraHolder("SHOW_COMMUNE_PUBLISH_QUESTION_FAILURE");
    EventBus.getDefault().post(extra);
  }
}
