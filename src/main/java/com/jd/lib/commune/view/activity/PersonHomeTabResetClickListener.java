/*
 * Resets the person home feed to the no-tab state. It clears the selected tab id, shows the
 * new-dynamics line, unchecks every tab and refreshes both tab views. It then reloads the feed
 * from offset "0" and scrolls to the top.
 */
package com.jd.lib.commune.view.activity;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.commune.presenter.UserHomePresenter;

final class PersonHomeTabResetClickListener implements View.OnClickListener {
    final CommunePersonHomeActivity activity;
    final int tabCount;
    final String tabId;

    PersonHomeTabResetClickListener(CommunePersonHomeActivity activity, int tabCount, String tabId) {
        this.activity = activity;
        this.tabCount = tabCount;
        this.tabId = tabId;
    }

    @Override
    public void onClick(View view) {
        activity.selectedTabId = "";
        activity.newDynamicLine.setVisibility(View.VISIBLE);
        // Loops over tabCount fixed at construction, so tabList must hold at least that many
        // entries.
        for (int i = 0; i < tabCount; i++) {
            activity.tabList.get(i).setChosed(false);
        }
        if (activity.tabAdapter != null) {
            activity.tabAdapter.notifyDataSetChanged();
        }
        if (activity.dynamicAdapter != null && activity.dynamicAdapter.tabView != null) {
            activity.dynamicAdapter.tabView.selectTab("");
        }
        if (activity.dynamicAdapter != null) {
            activity.dynamicAdapter.setTabId(activity.selectedTabId);
        }

        ((UserHomePresenter) activity.presenter).loadDynamicList(activity.ugcUserId, activity.selectedTabId, "0");
        activity.layoutManager.scrollToPosition(0);

        // selectedTabId is "" at this point, so the tab click is tracked unless the captured tabId
        // is also "".
        if (!TextUtils.equals(tabId, activity.selectedTabId)) {
            CommunePersonHomeActivity.trackTabClick(activity, activity.userInfoEntity.myself, activity.ugcUserId, "");
        }
    }
}
