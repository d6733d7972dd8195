/*
 * Query button on the product list screen that restarts the search with the text in the search
 * bar.
 */
package com.jd.lib.commune.view.activity;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.commune.presenter.ProductSearchPresenter;

final class ProductListQueryClickListener implements View.OnClickListener {
    final CommuneProductListActivity activity;

    ProductListQueryClickListener(CommuneProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showProgress();
        // An empty search bar becomes "", so the presenter never receives null.
        String keyword = TextUtils.isEmpty(activity.searchBar.getText()) ? "" : activity.searchBar.getText().toString();
        // The reset runs before loadPage, so the load starts from the reset paging state.
        activity.getPresenter().resetPage();
        activity.getPresenter().loadPage(keyword);
    }
}
