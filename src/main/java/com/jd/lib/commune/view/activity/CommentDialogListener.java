package com.jd.lib.commune.view.activity;

import com.jd.lib.commune.view.listener.CommentSubmitListener;

final class CommentDialogListener implements CommentSubmitListener {
  final CommuneCommentListActivity activity;

  CommentDialogListener(CommuneCommentListActivity activity) {
    this.activity = activity;
  }

  /**
   * isReply picks reply or answer handling; either way the dialog is dismissed afterwards.
   */
  @Override
  public void onCommentSubmit(String content, boolean isAnonymous) {
    // 回复提交
    if (activity.isReply) {
      activity.dealReplySubmit(content, isAnonymous);
    }
    // answer提交
    else {
      activity.dealAnswerSubmit(content, isAnonymous);
    }

    activity.commentDialog.dismiss();
  }
}
