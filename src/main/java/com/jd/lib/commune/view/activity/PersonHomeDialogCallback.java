/*
 * Confirm callback of the praise dialog that simply dismisses the dialog held by the activity.
 */
package com.jd.lib.commune.view.activity;

import com.jd.lib.commune.view.view.PraiseDialog;

final class PersonHomeDialogCallback implements PraiseDialog.ConfirmListener {
    final CommunePersonHomeActivity activity;

    PersonHomeDialogCallback(CommunePersonHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.praiseDialog.dismiss();
    }
}
