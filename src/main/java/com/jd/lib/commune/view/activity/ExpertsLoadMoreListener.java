/*
 * Adapter load-more hook for the experts list. Each request asks the presenter for the next page
 * without passing any arguments.
 */
package com.jd.lib.commune.view.activity;

import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;

final class ExpertsLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
  final CommuneExpertsListActivity activity;

  ExpertsLoadMoreListener(CommuneExpertsListActivity activity) {
    this.activity = activity;
  }

  public void onLoadMoreRequested() {
    activity.getPresenter().getNextPageData();
  }
}
