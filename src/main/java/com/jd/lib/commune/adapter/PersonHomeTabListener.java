/*
 * Passes a tab selection from CommunePersonHomeTabView, with its type key, type value, user id and
 * reply type, unchanged to the adapter's deleteListener.onReply; nothing happens when that
 * listener is null.
 */
package com.jd.lib.commune.adapter;

import com.jd.lib.commune.view.CommunePersonHomeTabView;

final class PersonHomeTabListener implements CommunePersonHomeTabView.OnTabSelectedListener {
    final HomeDynamicAdapter presenter;

    PersonHomeTabListener(HomeDynamicAdapter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onTabSelected(String typeKey, String typeValue, String userId, String replyType) {
        if (presenter.deleteListener != null) {
            presenter.deleteListener.onReply(typeKey, typeValue, userId, replyType);
        }
    }
}
