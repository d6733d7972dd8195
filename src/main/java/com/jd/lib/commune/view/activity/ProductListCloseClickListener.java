/*
 * Close button on the product list screen that finishes the activity with no result set.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

final class ProductListCloseClickListener implements View.OnClickListener {
    final CommuneProductListActivity activity;

    ProductListCloseClickListener(CommuneProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
