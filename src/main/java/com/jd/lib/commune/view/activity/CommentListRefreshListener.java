package com.jd.lib.commune.view.activity;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class CommentListRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
  final CommuneCommentListActivity activity;

  CommentListRefreshListener(CommuneCommentListActivity activity) {
    this.activity = activity;
  }

  /**
   * Pull-to-refresh marks the list as loading first, then loads the first page again for the same
   * question and answer.
   */
  public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
    activity.startLoading();
    activity.getPresenter().loadFirstPage(activity.questionId, activity.answerId);
  }
}
