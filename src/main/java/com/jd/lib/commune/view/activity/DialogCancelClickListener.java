/*
 * Click handler that only dismisses the dialog it was built with.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class DialogCancelClickListener implements View.OnClickListener {
    final CommunePersonHomeActivity activity;
    final JDDialog dialog;

    DialogCancelClickListener(CommunePersonHomeActivity activity, JDDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
