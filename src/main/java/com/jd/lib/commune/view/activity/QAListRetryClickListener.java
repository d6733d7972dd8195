package com.jd.lib.commune.view.activity;

import android.view.View;

import com.jd.lib.commune.presenter.QAListPresenter;

final class QAListRetryClickListener implements android.view.View.OnClickListener {


    QAListRetryClickListener(CommuneQAListActivity qaListActivity) {

        this.activity = qaListActivity;
    }

    /**
     * Same tab-count reload and first-page request as pull to refresh, but without prepareRefresh. The
     * presenter must be a QAListPresenter.
     */
    @Override
    public final void onClick(View view) {

        activity.getPresenter().loadTabCount();

        activity.getPresenter().getFirstPageData(activity.getPresenter().getFirstPageParams());

    }

    final CommuneQAListActivity activity;
}
