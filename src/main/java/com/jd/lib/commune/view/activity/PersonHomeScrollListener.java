/*
 * Scroll listener for the person home page. On each scroll it passes the first visible position to
 * the title bar update and toggles the back-to-top button.
 */
package com.jd.lib.commune.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class PersonHomeScrollListener extends RecyclerView.OnScrollListener {
    final CommunePersonHomeActivity activity;

    PersonHomeScrollListener(CommunePersonHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int position = activity.layoutManager.findFirstVisibleItemPosition();
        activity.updateTitleBar(position);
        // Strictly above 5: a first visible row of 6 shows the button, and 5 hides it while
        // keeping its space.
        if (position > 5) {
            activity.backTopButton.setVisibility(View.VISIBLE);
        } else {
            activity.backTopButton.setVisibility(View.INVISIBLE);
        }
    }
}
