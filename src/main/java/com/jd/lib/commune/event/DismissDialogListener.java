/*
 * Dialog button handler that only dismisses the dialog passed to the callback, whichever button
 * was pressed.
 */
package com.jd.lib.commune.event;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final CommuneDialog owner;

    DismissDialogListener(CommuneDialog owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
