package com.jd.lib.commune.view;

import android.view.View;

/**
 * Always forwards "attention". Unlike praise, there is no zero check.
 */
final class AttentionCountClickListener implements View.OnClickListener {
    final UserInfoView userInfoView;


    AttentionCountClickListener(UserInfoView uv) {
        userInfoView = uv;
    }

    @Override
    public final void onClick(View v) {
        if (userInfoView.statClickListener != null) {
            userInfoView.statClickListener.onStatClick("attention");
        }
    }
}
