/*
 * Adapter callback for picking a single tab in CommunePersonHomeTabView. It hides newDynamicLine,
 * copies the chosen tab's id, name and offset into the view's fields, and marks only that tab
 * chosen. It then refreshes the adapter and reports the selection.
 */
package com.jd.lib.commune.view;

import android.view.View;

import com.jd.lib.commune.adapter.TabAdapter;

final class TabSelectListener implements TabAdapter.OnTabClickListener {
    final int count;
    final CommunePersonHomeTabView tabView;

    TabSelectListener(CommunePersonHomeTabView communePersonHomeTabView, int count) {
        this.tabView = communePersonHomeTabView;
        this.count = count;
    }

    @Override
    public final void onTabSelected(int position) {
        int index = 0;
        int selectedIndex = 0;
        this.tabView.newDynamicLine.setVisibility(View.INVISIBLE);
        // tabType, selectedId and extraKey are taken from tabs[position] and are the values later
        // passed to the listener.
        this.tabView.tabType = tabView.tabs.get(position).getTabId();
        this.tabView.selectedId = tabView.tabs.get(position).getTabName();
        this.tabView.extraKey = tabView.tabs.get(position).getOffset();
        tabView.tabs.get(position).setChosed(true);
        // The loop clears every other tab among the first count and records the chosen index. With
        // count 3 and position 2, tabs 0 and 1 are cleared and selectedIndex is 2. If position is
        // not below count, selectedIndex stays 0.
        while (index < count) {
            if (index != position) {
                tabView.tabs.get(index).setChosed(false);
            } else {
                selectedIndex = index;
            }
            index++;
        }
        this.tabView.adapter.notifyDataSetChanged();
        if (this.tabView.tabListener != null) {
            // The index is sent as a string, for example "2".
            this.tabView.tabListener.onTabSelected(String.valueOf(selectedIndex), this.tabView.tabType, this.tabView.selectedId, this.tabView.extraKey);
        }
    }
}
