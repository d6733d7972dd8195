/*
 * Tab click handler for PagerSlidingTabStrip. It tells the strip's listener about the click, then
 * moves the ViewPager to the position captured at construction.
 */
package com.jd.lib.commune.view;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    final int position;
    final PagerSlidingTabStrip strip;

    TabClickListener(PagerSlidingTabStrip pagerSlidingTabStrip, int position) {
        this.strip = pagerSlidingTabStrip;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (strip.tabClickListener != null) {
            strip.tabClickListener.onClick(view, this.position);
        }
        // strip.enabled is passed as the smoothScroll flag of setCurrentItem, so it decides
        // whether the page change animates.
        strip.viewPager.setCurrentItem(this.position, strip.enabled);
    }
}
