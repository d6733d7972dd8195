/*
 * Turns a pull-to-refresh gesture on the category detail list into a reload of the current
 * question through the activity's presenter.
 */
package com.jd.lib.commune.view.activity;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.commune.presenter.QuestionDetailPresenter;

final class CategoryDetailRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
    final CommuneCategoryDetailActivity detailActivity;

    CategoryDetailRefreshListener(CommuneCategoryDetailActivity activity) {
        this.detailActivity = activity;
    }

    public final void onRefresh(PullToRefreshBase<RecyclerView> base) {
        // A pull that arrives while pendingRefresh is still true is ignored; the flag is set
        // before the request so a repeated pull in the meantime also sees it.
        if (!this.detailActivity.pendingRefresh) {
            this.detailActivity.pendingRefresh = true;
            this.detailActivity.getPresenter().loadQuestion(this.detailActivity.questionId);
        }

    }
}
