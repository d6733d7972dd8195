/*
 * Touch handler that moves focus to the search box on any touch; returning false lets the touched
 * view still handle the event.
 */
package com.jd.lib.commune.view.activity;

import android.view.MotionEvent;
import android.view.View;

final class SearchTouchListener implements View.OnTouchListener {

    final CommuneSearchActivity activity;

    SearchTouchListener(CommuneSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.searchEdit.requestFocus();
        return false;
    }
}
