/*
 * Opens the search screen from the product list, pre-filled with the current search bar text.
 */
package com.jd.lib.commune.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

final class ProductListSearchClickListener implements View.OnClickListener {
    final CommuneProductListActivity activity;

    ProductListSearchClickListener(CommuneProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getThisActivity(), CommuneSearchActivity.class);
        // The keyword extra is added only when the bar has text.
        if (!TextUtils.isEmpty(activity.searchBar.getText())) {
            intent.putExtra("keyword", activity.searchBar.getText().toString());
        }
        intent.putExtra("needReturn", true);
        // needReturn together with request code 111 marks this as a search whose result comes back
        // to this screen.
        activity.startActivityForResult(intent, 111);
    }
}
