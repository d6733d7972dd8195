/*
 * Tab click handler for the strip without a ViewPager. The optional listener hears of the click
 * first, then selectTab switches to the position captured at construction.
 */
package com.jd.lib.commune.view;

import android.view.View;

final class TabNoPagerClickListener implements View.OnClickListener {
    final int position;
    final PagerSlidingTabStripNoViewPage stripNoViewPage;

    TabNoPagerClickListener(PagerSlidingTabStripNoViewPage pagerSlidingTabStripNoViewPage, int position) {
        this.stripNoViewPage = pagerSlidingTabStripNoViewPage;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (this.stripNoViewPage.tabClickListener != null) {
            this.stripNoViewPage.tabClickListener.onClick(view, this.position);
        }
        this.stripNoViewPage.selectTab(this.position);
    }
}
