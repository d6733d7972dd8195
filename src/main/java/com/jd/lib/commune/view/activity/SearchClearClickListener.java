/*
 * Clear-button handler that empties the search box by setting its text to the empty string.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

final class SearchClearClickListener implements View.OnClickListener {

    final CommuneSearchActivity activity;

    SearchClearClickListener(CommuneSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEdit.setText("");
    }
}
