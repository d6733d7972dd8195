/*
 * Forwards the tab name from a UserInfoView stat click to the adapter's
 * tabSelectListener.onTabSelected; the call is skipped when that listener is null.
 */
package com.jd.lib.commune.adapter;

import com.jd.lib.commune.view.UserInfoView;

final class UserInfoTextSubmitListener implements UserInfoView.StatClickListener {
    final HomeDynamicAdapter presenter;

    UserInfoTextSubmitListener(HomeDynamicAdapter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onStatClick(String tab) {
        if (presenter.tabSelectListener != null) {
            presenter.tabSelectListener.onTabSelected(tab);
        }
    }
}
