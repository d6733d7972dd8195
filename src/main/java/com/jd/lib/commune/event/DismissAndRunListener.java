/*
 * Dialog button handler that closes the dialog first and then asks the owning CommuneDialog to run
 * its dismiss follow-up.
 */
package com.jd.lib.commune.event;

import android.content.DialogInterface;

final class DismissAndRunListener implements DialogInterface.OnClickListener {
    final CommuneDialog owner;

    DismissAndRunListener(CommuneDialog owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.runOnDismiss();
    }
}
