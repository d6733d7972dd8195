/*
 * Opens the product list for the tip stored on the tapped row; the call is skipped when the row
 * has no tip tag or the adapter has no jumper.
 */
package com.jd.lib.commune.adapter;

import android.view.View;

import com.jd.lib.commune.R;

final class SearchTipClickListener implements View.OnClickListener {

    final SearchTipAdapter adapter;

    SearchTipClickListener(SearchTipAdapter context) {
        this.adapter = context;
    }

    @Override
    public void onClick(View view) {
        if (view.getTag(R.id.lib_commune_key_1) != null && adapter.listener != null) {
            adapter.listener.openProductList((String) view.getTag(R.id.lib_commune_key_1));
        }
    }
}
