/*
 * Pull-to-refresh handler for the question list.
 */
package com.jd.lib.commune.view.activity;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.commune.presenter.QuestionListPresenter;

final class ListRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
    final CommuneListActivity activity;

    ListRefreshListener(CommuneListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // The flag is set before the reload starts, so it is already on by the time the reload
        // runs.
        activity.refreshPending = true;
        activity.getPresenter().reloadList();
    }
}
