/*
 * Pull-to-refresh handler for the experts list. It sets the activity's refreshing flag and reloads
 * the first page through the presenter.
 */
package com.jd.lib.commune.view.activity;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ExpertsRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
  final CommuneExpertsListActivity activity;

  ExpertsRefreshListener(CommuneExpertsListActivity activity) {
    this.activity = activity;
  }

  /**
   * Marks the refresh as started before requesting the first page again.
   */
  public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
    // The flag is set before the request, so it is already true by the time the presenter handles
    // it.
    activity.refreshing = true;
    activity.getPresenter().getFirstPageData();
  }
}
