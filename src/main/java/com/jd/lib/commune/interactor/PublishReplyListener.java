/*
 * Handles the publish-reply reply. It stores the parsed publish result in the reply list state,
 * then posts a success event. The event's Bundle holds the submitted content and, for a reply
 * aimed at another reply, the caller's message. An error posts the failure event.
 */
package com.jd.lib.commune.interactor;

import android.os.Bundle;
import android.text.TextUtils;

import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.event.ResultParser;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.utils.JSONObjectProxy;

import de.greenrobot.event.EventBus;

final class PublishReplyListener implements HttpGroup.OnCommonListener {
  final ReplyListInteractor interactor;
  final String content;
  /**
   * Non-empty only when the reply targets an existing reply; publishReply sends it as destReplyId
   * under the same rule.
   */
  final String destReplyId;
  final String message;

  PublishReplyListener(ReplyListInteractor providedInstance, String _content, String _destReplyId, String _message) {
    this.interactor = providedInstance;
    this.content = _content;
    this.destReplyId = _destReplyId;
    this.message = _message;
  }

  public final void onReady(HttpGroup.HttpSettingParams parameters) {
  }

  public final void onEnd(HttpResponse response) {
    if (response != null) {
      final JSONObjectProxy jsonObject = response.getJSONObject();
      interactor.getReplyState().setPublishResult(ResultParser.parsePublishResult(jsonObject));
      final ExtraHolder extra = new ExtraHolder("SHOW_COMMUNE_PUBLISH_REPLY_UCCESS", content);
      Bundle bundle = new Bundle();
      bundle.putString("content", content);
      if (!TextUtils.isEmpty(destReplyId)) {
        // For example, destReplyId "" leaves only "content" in the bundle.
        bundle.putString("message", message);
      }
      extra.setExtras(bundle);
      EventBus.getDefault().post(extra);
    }
  }

  public final void onError(HttpError error) {
    final ExtraHolder extra = new ExtraHolder("SHOW_COMMUNE_PUBLISH_REPLY_FAILURE");
    EventBus.getDefault().post(extra);
  }
}
