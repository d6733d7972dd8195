/*
 * Tab selection callback that stores the chosen index as listType and brings both the floating
 * tabView and the adapter's tab view to that index.
 */
package com.jd.lib.commune.view.activity;

import com.jd.lib.commune.event.IndexCallback;

final class SexChangeListener implements IndexCallback {

    final NewCommunePersonalActivity activity;

    SexChangeListener(NewCommunePersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int index) {
        activity.listType = index;
        if (activity.tabView.getSelectedTab() != index) {
            activity.tabView.setSelectedTab(index);
        }
        if (activity.adapter != null) {
            // Each view is only updated when its current index differs, so repeating the same
            // index changes nothing.
            if (activity.adapter.getListType() != index) {
                activity.adapter.setListType(index);
                activity.adapter.personalTabView.setSelectedTab(index);
            }
        }
    }
}
