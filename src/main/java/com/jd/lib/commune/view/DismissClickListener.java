/*
 * Closes the dialog passed in on tap. HomeThemeClickListener binds it to the cancel entry of its
 * theme dialog.
 */
package com.jd.lib.commune.view;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final UserInfoView userInfoView;
    final Dialog dialog;

    DismissClickListener(UserInfoView uv,Dialog dialog) {
        userInfoView = uv;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
