/*
 * On a tab tap, passes the view and the tab's fixed position to JDFriendsTabView's
 * itemClickListener, if one is set. It then moves the viewPager to that page, with showTabs as the
 * smooth-scroll flag.
 */
package com.jd.lib.commune.view.view;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    final JDFriendsTabView tabView;
    final int position;

    TabClickListener(JDFriendsTabView tabView, int position) {
        this.tabView = tabView;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if(this.tabView.itemClickListener != null) {
            this.tabView.itemClickListener.onClick(view, this.position);
        }

        this.tabView.viewPager.setCurrentItem(this.position, this.tabView.showTabs);
    }
}
