/*
 * Loads the next page of the detail screen's list when the adapter asks for more.
 */
package com.jd.lib.commune.view.activity;

import com.jd.lib.commune.presenter.QuestionDetailPresenter;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;

final class DetailLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final CommuneCategoryDetailActivity activity;

    DetailLoadMoreListener(CommuneCategoryDetailActivity activity) {
        this.activity = activity;
    }

    public final void onLoadMoreRequested() {
        // questionId is read at call time, so it must already be set when paging starts.
        this.activity.getPresenter().loadNextPage(this.activity.questionId);
    }
}
