/*
 * View click handler that closes the owner's dialog, whichever view was clicked.
 */
package com.jd.lib.commune.event;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final CommuneDialog owner;

    DismissClickListener(CommuneDialog owner) {
        this.owner = owner;
    }

    public final void onClick(View v) {
        owner.dialog.dismiss();
    }
}
