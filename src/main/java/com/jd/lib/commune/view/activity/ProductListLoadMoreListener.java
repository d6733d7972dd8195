/*
 * Hands the product list's load-more callback to the search presenter's next page load.
 */
package com.jd.lib.commune.view.activity;

import com.handmark.pulltorefresh.library.LoadMoreListener;
import com.jd.lib.commune.presenter.ProductSearchPresenter;

final class ProductListLoadMoreListener implements LoadMoreListener {
    final CommuneProductListActivity activity;

    ProductListLoadMoreListener(CommuneProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        activity.getPresenter().loadNextPage();
    }
}
