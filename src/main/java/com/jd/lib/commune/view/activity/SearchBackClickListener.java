/*
 * Back-button click handler for the search screen that simply finishes CommuneSearchActivity.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

final class SearchBackClickListener implements View.OnClickListener {

    final CommuneSearchActivity activity;

    SearchBackClickListener(CommuneSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
