/*
 * Reports the result of deleting either a reply or a comment, choosing the case the same way
 * deleteReply chose the endpoint: an empty commentId means a reply was deleted. Each outcome posts
 * one EventBus event. Its Bundle carries the server resultCode and message plus the list positions
 * the caller passed in.
 */
package com.jd.lib.commune.interactor;

import android.os.Bundle;
import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.commune.event.ExtraHolder;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class DeleteReplyListener implements HttpGroup.OnAllListener {
  final ReplyListInteractor interactor;
  final String commentId;

  /**
   * The positions and replyCount are passed through from deleteReply unchanged; this listener does
   * no arithmetic on them.
   */
  final int commentPosition;

  final String replyId;

  final int answerPosition;

  final int replyCount;

  DeleteReplyListener(ReplyListInteractor providedInstance, String commentID, int commentPostion,
                      String replyID, int answerPosition, int replyCount) {
    this.interactor = providedInstance;
    this.commentId = commentID;
    this.commentPosition = commentPostion;
    this.replyId = replyID;
    this.answerPosition = answerPosition;
    this.replyCount = replyCount;
  }

  public final void onProgress(int total, int current) {
  }

  public final void onStart() {
  }

  public final void onEnd(HttpResponse response) {
    if (response != null) {
      // Read through the fast JSON parser, which deleteReply switches on for this request.
      JDJSONObject jsonObject = response.getFastJsonObject();
      //使用fastjson
      if (TextUtils.isEmpty(commentId)) {
        ExtraHolder extra = new ExtraHolder("COMMUNE_DELETE_RELY_RESULT");
        Bundle data = new Bundle();
        data.putString("resultCode", jsonObject.optString("resultCode"));
        data.putString("message", jsonObject.optString("message"));
        // Only the reply branch adds fromWhere and replyId; the comment branch carries replyCount
        // instead.
        data.putString("fromWhere", "replyList");
        data.putInt("commentPosition", commentPosition);
        data.putString("replyId", replyId);
        data.putInt("answerPosition", answerPosition);
        extra.setExtras(data);
        EventBus.getDefault().post(extra);
      } else {
        ExtraHolder extra = new ExtraHolder("COMMUNE_DELETE_COMMENT_RESULT");
        Bundle data = new Bundle();
        data.putString("resultCode", jsonObject.optString("resultCode"));
        data.putString("message", jsonObject.optString("message"));
        data.putInt("commentPosition", commentPosition);
        data.putInt("answerPosition", answerPosition);
        data.putInt("replyCount", replyCount);
        extra.setExtras(data);
        EventBus.getDefault().post(extra);
      }
    }
  }

  public final void onError(HttpError error) {
    if (TextUtils.isEmpty(commentId)) {
      ExtraHolder extra = new ExtraHolder("COMMUNE_DELETE_RELY_RESULT");
      Bundle data = new Bundle();
      // On error both branches post resultCode "1" with an empty message and no position fields,
      // so this event alone does not identify the row.
      data.putString("resultCode", "1");
      data.putString("message", "");
      extra.setExtras(data);
      EventBus.getDefault().post(extra);
    } else {
      ExtraHolder extra = new ExtraHolder("COMMUNE_DELETE_COMMENT_RESULT");
      Bundle data = new Bundle();
      data.putString("resultCode", "1");
      data.putString("message", "");
      extra.setExtras(data);
      EventBus.getDefault().post(extra);
    }
  }
}
