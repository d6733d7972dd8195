/*
 * Click handler that dismisses the owner's dialog first and then triggers the owner's first
 * action.
 */
package com.jd.lib.commune.event;

import android.view.View;

final class FirstActionClickListener implements View.OnClickListener {
    final CommuneDialog owner;

    FirstActionClickListener(CommuneDialog owner) {
        this.owner = owner;
    }

    public final void onClick(View v) {
        owner.dialog.dismiss();
        owner.onFirstAction();
    }
}
