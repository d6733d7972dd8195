/*
 * Copies comment dialog callbacks into activity fields: a status change goes to sendCount and
 * submitted text to statFlag. Each call overwrites the earlier value and does nothing else.
 */
package com.jd.lib.commune.view.activity;

import com.jd.lib.commune.view.CommentDialog;

final class CommentListSetListener implements CommentDialog.CommentDialogListener {
  final CommuneCommentListActivity activity;

  CommentListSetListener(CommuneCommentListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onStatusChange(int newStatus) {
    activity.sendCount = newStatus;
  }

  @Override
  public void onTextSubmit(String text) {
    activity.statFlag = text;
  }
}
