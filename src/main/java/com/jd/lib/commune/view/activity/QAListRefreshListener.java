package com.jd.lib.commune.view.activity;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.commune.presenter.QAListPresenter;

final class QAListRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView>{

    QAListRefreshListener(CommuneQAListActivity activity){

        this.activity = activity;
    }

    public final void onRefresh(PullToRefreshBase<RecyclerView> pulltorefreshbase){

        // Refresh state is prepared before the tab counts are reloaded. The first page is then
        // requested with the presenter's own first-page params.
        activity.refreshPending = true;

        activity.getPresenter().loadTabCount();

        activity.getPresenter().getFirstPageData(activity.getPresenter().getFirstPageParams());
    }

    final CommuneQAListActivity activity;
}
