/*
 * Listener for the category list's pull-to-refresh. Each pull marks the activity as waiting for a
 * refresh, then asks the activity's presenter for the first page, passing the activity's
 * categoryId, cidType and categoryTag.
 */
package com.jd.lib.commune.view.activity;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.commune.presenter.CategoryPresenter;

final class CategoryListRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
    final CommuneCategoryListActivity activity;

    CategoryListRefreshListener(CommuneCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override // com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener
    public final void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Pull-to-refresh reloads the floors of the selected category. prepareRefresh runs before
        // the presenter request is sent.
        CommuneCategoryListActivity.markWaitingRefresh(this.activity);
        // The three fields are read when the pull happens, not when the listener is built, so the
        // request uses whatever they hold at that moment.
        this.activity.getPresenter().loadFirstPage(this.activity.categoryId, this.activity.cidType, this.activity.categoryTag);
    }
}
