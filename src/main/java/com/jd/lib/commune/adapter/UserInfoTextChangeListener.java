package com.jd.lib.commune.adapter;

import com.jd.lib.commune.view.UserInfoView;

/**
 * Forwards the state-change text to nameClickListener.onNameClicked. The call is skipped when that
 * listener is null.
 */
final class UserInfoTextChangeListener implements UserInfoView.StateChangeListener {
    final HomeDynamicAdapter presenter;

    UserInfoTextChangeListener(HomeDynamicAdapter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onStateChange(String text) {
        if (presenter.nameClickListener != null) {
            presenter.nameClickListener.onNameClicked(text);
        }
    }
}
