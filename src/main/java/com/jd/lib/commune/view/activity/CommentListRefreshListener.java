package com.jd.lib.commune.view.activity;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class CommentListRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
  final CommuneCommentListActivity activity;

  CommentListRefreshListener(CommuneCommentListActivity activity) {
    this.activity = activity;
  }

  /**
   * Pull-to-refresh hides the reload view first, then loads the first page again for the same
   * question and answer.
   */
  public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
    activity.hideReloadView();
    activity.getPresenter().loadFirstPage(activity.questionId, activity.answerId);
  }
}
