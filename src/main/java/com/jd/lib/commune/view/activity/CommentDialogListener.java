package com.jd.lib.commune.view.activity;

import com.jd.lib.commune.view.CommentDialog;

final class CommentDialogListener implements CommentDialog.SubmitListener {
  final CommuneCommentListActivity activity;

  CommentDialogListener(CommuneCommentListActivity activity) {
    this.activity = activity;
  }

  /**
   * isComment picks answer or reply handling; either way the dialog is dismissed afterwards.
   */
  @Override
  public void onCommentSubmit(String content, boolean isAnonymous) {
    // 回复提交
    if (!activity.isComment) {
      activity.publishReply(content, isAnonymous);
    }
    // answer提交
    else {
      activity.publishComment(content, isAnonymous);
    }

    activity.commentDialog.dismiss();
  }
}
