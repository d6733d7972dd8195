package com.jd.lib.commune.view.activity;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ExpertsRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
  final CommuneExpertsListActivity activity;

  ExpertsRefreshListener(CommuneExpertsListActivity activity) {
    this.activity = activity;
  }

  /**
   * Hides the reload view before requesting the first page again.
   */
  public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
    activity.hideReloadView();
    activity.getPresenter().getFirstPageData();
  }
}
