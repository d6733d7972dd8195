/*
 * Dialog button handler with an empty onClick, for buttons that need a listener but no extra
 * action.
 */
package com.jd.lib.commune.event;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final CommuneDialog owner;

    NoOpDialogClickListener(CommuneDialog owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which) {
    }
}
