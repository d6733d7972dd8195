/*
 * Search button handler that opens the product list for the typed keyword, ignoring blank input
 * and doing nothing when no jumper is set.
 */
package com.jd.lib.commune.view.activity;

import android.text.TextUtils;
import android.view.View;

final class SearchSubmitClickListener implements View.OnClickListener {

    final CommuneSearchActivity activity;

    SearchSubmitClickListener(CommuneSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String keyWord = activity.searchEdit.getText().toString();
        // Blank means empty after trim; the keyword itself is passed untrimmed.
        if (TextUtils.isEmpty(keyWord.trim()))
            return;
        if (activity.jumper != null) {
            activity.jumper.openProductList(keyWord);
        }
    }
}
