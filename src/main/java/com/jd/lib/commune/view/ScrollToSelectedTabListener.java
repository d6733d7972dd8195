/*
 * One-shot layout listener that scrolls a PagerSlidingTabStripNoViewPage to its current tab once
 * layout has run.
 */
package com.jd.lib.commune.view;

import android.view.ViewTreeObserver;

final class ScrollToSelectedTabListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PagerSlidingTabStripNoViewPage pagerSlidingTabStripNoViewPage;

    ScrollToSelectedTabListener(PagerSlidingTabStripNoViewPage tabStrip) {
        this.pagerSlidingTabStripNoViewPage = tabStrip;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        // The listener removes itself first so later layout passes do not scroll again.
        // removeGlobalOnLayoutListener is the older name of removeOnGlobalLayoutListener.
        this.pagerSlidingTabStripNoViewPage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // currentPosition is read when layout fires, not when the listener was created.
        this.pagerSlidingTabStripNoViewPage.scrollToTab(this.pagerSlidingTabStripNoViewPage.currentPosition, 0);
    }
}
