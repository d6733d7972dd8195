/*
 * Bound to the fans count text. It reports "fans" to statClickListener, as FansClickListener does
 * for the label, and ignores taps when no listener is set.
 */
package com.jd.lib.commune.view;

import android.view.View;

final class FansCountClickListener implements View.OnClickListener {
    final UserInfoView userInfoView;


    FansCountClickListener(UserInfoView uv) {
        userInfoView = uv;
    }

    @Override
    public final void onClick(View v) {
        if (userInfoView.statClickListener != null) {
            userInfoView.statClickListener.onStatClick("fans");
        }
    }
}
