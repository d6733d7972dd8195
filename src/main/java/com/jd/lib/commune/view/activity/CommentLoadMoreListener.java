/*
 * When the adapter asks for more items, requests the next page from the presenter for the
 * activity's questionId and answerId, read at call time.
 */
package com.jd.lib.commune.view.activity;

import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;

final class CommentLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
  final CommuneCommentListActivity activity;

  CommentLoadMoreListener(CommuneCommentListActivity activity) {
    this.activity = activity;
  }

  public void onLoadMoreRequested() {
    activity.getPresenter().loadNextPage(activity.questionId, activity.answerId);
  }
}
