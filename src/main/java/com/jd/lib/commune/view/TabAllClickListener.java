/*
 * Click handler in CommunePersonHomeTabView for the option that clears every tab selection. It
 * sets tabType to "1", shows newDynamicLine, unmarks the first count tabs, refreshes the adapter
 * and reports the change.
 */
package com.jd.lib.commune.view;

import android.view.View;

final class TabAllClickListener implements View.OnClickListener {
    final int count;
    final CommunePersonHomeTabView tabView;

    TabAllClickListener(CommunePersonHomeTabView communePersonHomeTabView, int count) {
        this.tabView = communePersonHomeTabView;
        this.count = count;
    }

    @Override
    public final void onClick(View view) {
        this.tabView.tabType = "1";
        this.tabView.newDynamicLine.setVisibility(View.VISIBLE);
        // count must not exceed tabs.size(), or get(i) throws IndexOutOfBoundsException.
        for (int i = 0; i < this.count; i++) {
            tabView.tabs.get(i).setChosed(false);
        }
        this.tabView.adapter.notifyDataSetChanged();
        if (this.tabView.tabListener != null) {
            // Empty strings are passed for the index and name arguments and "0" for the last one.
            // The view's selectedId and extraKey fields are left unchanged.
            this.tabView.tabListener.onTabSelected("", this.tabView.tabType, "", "0");
        }
    }
}
