/*
 * Loads the next page of the Q&A list when the adapter asks for more, by handing the presenter's
 * own next-page parameters back to loadPageWithParams.
 */
package com.jd.lib.commune.view.activity;

import com.jd.lib.commune.presenter.QAListPresenter;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;

final class QAListLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final CommuneQAListActivity activity;

    QAListLoadMoreListener(CommuneQAListActivity activity) {
        this.activity = activity;
    }

    public final void onLoadMoreRequested() {
        activity.getPresenter().loadPageWithParams(activity.getPresenter().getNextPageParams());
    }
}
