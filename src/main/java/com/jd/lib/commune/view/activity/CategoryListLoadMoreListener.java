/*
 * Forwards the adapter's load-more request to the category presenter for the next page of the
 * selected category.
 */
package com.jd.lib.commune.view.activity;

import com.jd.lib.commune.presenter.CategoryPresenter;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;

final class CategoryListLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final CommuneCategoryListActivity activity;

    CategoryListLoadMoreListener(CommuneCategoryListActivity activity) {
        this.activity = activity;
    }

    public final void onLoadMoreRequested() {
        // categoryId and cidType are read at call time, so after a tab switch the next page comes
        // from the new category.
        this.activity.getPresenter().loadNextPage(this.activity.categoryId, this.activity.cidType);
    }
}
