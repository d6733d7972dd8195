package com.jd.lib.commune.view;

import android.view.View;

/**
 * Always forwards "attention". Unlike praise, there is no zero check.
 */
final class AttentionClickListener implements View.OnClickListener {
    final UserInfoView userInfoView;

    AttentionClickListener(UserInfoView uv) {
        userInfoView = uv;
    }

    @Override
    public final void onClick(View v) {
        if (userInfoView.statClickListener != null) {
            userInfoView.statClickListener.onStatClick("attention");
        }
    }
}
