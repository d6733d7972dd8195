/*
 * Click listener that only dismisses the follow-success dialog; showFollowSuccess puts it on the
 * single right button.
 */
package com.jd.lib.commune.util;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class FollowDismissListener implements View.OnClickListener {

    final JDDialog dialog;

    FollowDismissListener(JDDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
