/*
 * Deferred task whose only action, when run, is to open the activity's comment dialog.
 */
package com.jd.lib.commune.view.activity;

final class CommentReloadRunnable implements Runnable {
  final CommuneCommentListActivity activity;

  CommentReloadRunnable(CommuneCommentListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.showCommentDialog();
  }
}
