/*
 * Turns a settings click on UserInfoView into a call to the adapter's refreshListener.onRefresh;
 * with no refresh listener set, the click does nothing.
 */
package com.jd.lib.commune.adapter;

import com.jd.lib.commune.view.UserInfoView;

final class UserInfoActionListener implements UserInfoView.SettingsListener {
    final HomeDynamicAdapter presenter;

    UserInfoActionListener(HomeDynamicAdapter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSettingsClick() {
        if (presenter.refreshListener != null) {
            presenter.refreshListener.onRefresh();
        }
    }
}
