/*
 * Handles a tab tap on the person home page. It copies the tapped tab's id, name and offset into
 * the activity, marks only that tab as chosen and syncs the tab strip and the feed adapter. It
 * then reloads the feed from that tab's stored offset and scrolls to the top.
 */
package com.jd.lib.commune.view.activity;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.commune.adapter.TabAdapter;
import com.jd.lib.commune.presenter.UserHomePresenter;

final class PersonHomeTabSelectListener implements TabAdapter.OnTabClickListener {
    final CommunePersonHomeActivity activity;
    final int tabCount;
    final String tabId;

    PersonHomeTabSelectListener(CommunePersonHomeActivity activity, int tabCount, String tabId) {
        this.activity = activity;
        this.tabCount = tabCount;
        this.tabId = tabId;
    }

    @Override
    public void onTabSelected(int position) {
        activity.newDynamicLine.setVisibility(View.INVISIBLE);
        activity.selectedTabId = activity.tabList.get(position).getTabId();
        activity.selectedTabName = activity.tabList.get(position).getTabName();
        activity.selectedOffset = activity.tabList.get(position).getOffset();
        activity.tabList.get(position).setChosed(true);
        int index = 0;
        // Clears every other tab up to tabCount; index ends equal to position, so a tap on
        // position 2 passes "2" to selectTab.
        for (int i = 0; i < tabCount; i++) {
            if (i != position) {
                activity.tabList.get(i).setChosed(false);
            } else
                index = i;
        }
        activity.tabAdapter.notifyDataSetChanged();
        if (activity.dynamicAdapter != null && activity.dynamicAdapter.tabView != null) {
            activity.dynamicAdapter.tabView.selectTab(String.valueOf(index));
        }
        if (activity.dynamicAdapter != null) {
            activity.dynamicAdapter.setTabId(activity.selectedTabId);
        }

        ((UserHomePresenter) activity.presenter).loadDynamicList(activity.ugcUserId, activity.selectedTabId, activity.selectedOffset);
        activity.layoutManager.scrollToPosition(0);

        // Tracks only when the tapped tab differs from the tabId captured at construction.
        if (!TextUtils.equals(tabId, activity.selectedTabId)) {
            CommunePersonHomeActivity.trackTabClick(activity, activity.userInfoEntity.myself, activity.ugcUserId, activity.selectedTabName);
        }
    }
}
