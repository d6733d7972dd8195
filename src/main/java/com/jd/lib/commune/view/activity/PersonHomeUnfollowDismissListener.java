/*
 * Dialog button listener that only dismisses the dialog it was given. The stored activity is never
 * read in onClick.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class PersonHomeUnfollowDismissListener implements View.OnClickListener {
    final CommunePersonHomeActivity activity;
    final JDDialog dialog;

    PersonHomeUnfollowDismissListener(CommunePersonHomeActivity activity, JDDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
