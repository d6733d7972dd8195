/*
 * Bound to the fans label. It forwards "fans" to the UserInfoView's statClickListener and drops
 * the tap if none is set.
 */
package com.jd.lib.commune.view;

import android.view.View;

final class FansClickListener implements View.OnClickListener {
    final UserInfoView userInfoView;


    FansClickListener(UserInfoView uv) {
        userInfoView = uv;
    }

    @Override
    public final void onClick(View v) {
        if (userInfoView.statClickListener != null) {
            userInfoView.statClickListener.onStatClick("fans");
        }
    }
}
