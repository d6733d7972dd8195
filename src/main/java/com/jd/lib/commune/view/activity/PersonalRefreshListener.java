/*
 * Pull-to-refresh handler for the personal page that restarts loading through the presenter's
 * reset, unless a refresh or an adapter load-more is already running.
 */
package com.jd.lib.commune.view.activity;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.commune.presenter.MyAnswerPresenter;

final class PersonalRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {

    final NewCommunePersonalActivity activity;

    PersonalRefreshListener(NewCommunePersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (!activity.refreshing && (activity.adapter == null || !activity.adapter.isLoading())) {
            // Load-more is switched off and its listener removed before the reset, so the adapter
            // cannot start a loadMore during the reload.
            if (activity.adapter != null) {
                activity.adapter.setEnableLoadMore(false);
                activity.adapter.setOnLoadMoreListener(null);
            }
            activity.refreshing = true;
            activity.getPresenter().reset();
        } else {
            // When a refresh cannot start, the pull is ended at once and the refreshing flag
            // cleared.
            if (activity.refreshLayout != null) {
                activity.refreshLayout.onRefreshComplete();
                activity.refreshing = false;
            }
        }
    }
}
