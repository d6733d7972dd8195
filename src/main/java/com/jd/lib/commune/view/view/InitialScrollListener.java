/*
 * Runs once after the tab strip's first layout pass: it copies the pager's current page into the
 * strip's position and scrolls that tab into view with no offset.
 */
package com.jd.lib.commune.view.view;

import android.view.ViewTreeObserver;

final class InitialScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final JDFriendsTabView tabsView;

    InitialScrollListener(JDFriendsTabView view) {
        this.tabsView = view;
    }

    @Override
    public final void onGlobalLayout() {
        // Unregisters itself first, so later layout passes do not keep snapping the strip back to
        // the pager's page.
        tabsView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        tabsView.currentPosition = this.tabsView.viewPager.getCurrentItem();
        tabsView.scrollToTab(tabsView.currentPosition, 0);
    }
}
