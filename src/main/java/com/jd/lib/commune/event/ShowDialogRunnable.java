/*
 * Runnable that calls show on a prepared AlertDialog.Builder, which creates and displays the
 * dialog whenever the runnable runs.
 */
package com.jd.lib.commune.event;

import android.app.AlertDialog;

final class ShowDialogRunnable implements Runnable {
    final CommuneDialog owner;
    final AlertDialog.Builder builder;

    ShowDialogRunnable(CommuneDialog owner, AlertDialog.Builder builder) {
        this.owner = owner;
        this.builder = builder;
    }

    public final void run() {
        builder.show();
    }
}
