/*
 * Reloads the comment list. It marks the list as loading, asks the presenter for the first page of
 * the current question and answer, then sends an auth request with startTime.
 */
package com.jd.lib.commune.view.activity;

import com.jd.lib.commune.util.CommuneDialogs;

final class CommentRefreshRunnable implements Runnable {
  final CommuneCommentListActivity activity;

  CommentRefreshRunnable(CommuneCommentListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.startLoading();
    activity.getPresenter().loadFirstPage(activity.questionId, activity.answerId);
    CommuneDialogs.sendAuthRequest(activity, 0, activity.startTime);
  }
}
