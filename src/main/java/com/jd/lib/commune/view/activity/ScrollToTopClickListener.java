/*
 * Click handler for the scroll-to-top button that smoothly scrolls the personal page list back to
 * adapter position 0.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

final class ScrollToTopClickListener implements View.OnClickListener {

    final NewCommunePersonalActivity activity;

    ScrollToTopClickListener(NewCommunePersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.recyclerView.smoothScrollToPosition(0);
    }
}
