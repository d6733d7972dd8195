/*
 * Attached to the attention button when the profile is the viewer's own. It forwards the tap to
 * settingsListener, or ignores it when none is set.
 */
package com.jd.lib.commune.view;

import android.view.View;

final class SettingsClickListener implements  View.OnClickListener {
       final UserInfoView userInfoView;
    SettingsClickListener(UserInfoView uv) {
        userInfoView = uv;
    }

    @Override
    public final void onClick(View v) {
        if (userInfoView.settingsListener != null) {
            userInfoView.settingsListener.onSettingsClick();
        }
    }
}
