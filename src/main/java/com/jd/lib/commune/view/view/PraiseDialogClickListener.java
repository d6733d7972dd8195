/*
 * Sends a confirm-button click to the dialog's ConfirmListener, reading it at click time so a
 * listener set after creation still receives it.
 */
package com.jd.lib.commune.view.view;

import android.view.View;

final class PraiseDialogClickListener implements View.OnClickListener {

    final PraiseDialog dialog;

    PraiseDialogClickListener(PraiseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // With no listener set, the click does nothing; this class does not dismiss the dialog.
        if (dialog.confirmListener != null) {
            dialog.confirmListener.onConfirm();
        }
    }
}
