/*
 * Handles the eligibility-check reply. On a response it parses the JSON into the shared question
 * model and posts the qualify event; on an error it posts the qualify-error event instead.
 */
package com.jd.lib.commune.interactor;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.event.ResultParser;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import de.greenrobot.event.EventBus;

final class AskQuestionQualifyListener implements HttpGroup.OnAllListener {
  final AskQuestionInteractor interactor;

  AskQuestionQualifyListener(AskQuestionInteractor providedInstance) {
    this.interactor = providedInstance;
  }

  public final void onProgress(int total, int current) {
  }

  public final void onStart() {
  }

  public final void onEnd(HttpResponse response) {
    // A null response posts nothing at all, neither the success event nor the error event.
    if (response != null) {
      JSONObjectProxy jsonObject = response.getJSONObject();
      // Stored before posting, so subscribers that read the model when the event arrives already
      // see the new result.
      interactor.questionModel.setQualifyResult(ResultParser.parseQuestionQualify(jsonObject));
      final ExtraHolder extra = new ExtraHolder("SHOW_COMMUNE_LIST_QUALIFY");
      EventBus.getDefault().post(extra);
    }
  }

  public final void onError(HttpError error) {
    final ExtraHolder extra = new ExtraHolder("SHOW_COMMUNE_LIST_QUALIFY_ERROR");
    EventBus.getDefault().post(extra);
  }
}
