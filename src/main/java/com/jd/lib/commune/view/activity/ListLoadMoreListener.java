/*
 * Hands the list's load-more callback straight to the question list presenter.
 */
package com.jd.lib.commune.view.activity;

import com.handmark.pulltorefresh.library.LoadMoreListener;
import com.jd.lib.commune.presenter.QuestionListPresenter;

final class ListLoadMoreListener implements LoadMoreListener {
    final CommuneListActivity activity;

    ListLoadMoreListener(CommuneListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        activity.getPresenter().loadMore();
    }
}
