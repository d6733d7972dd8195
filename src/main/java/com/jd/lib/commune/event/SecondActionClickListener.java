/*
 * Click handler that dismisses the owner's dialog and then calls its second action, in that order.
 */
package com.jd.lib.commune.event;

import android.view.View;

final class SecondActionClickListener implements View.OnClickListener {
    final CommuneDialog owner;

    SecondActionClickListener(CommuneDialog owner) {
        this.owner = owner;
    }

    public final void onClick(View v) {
        owner.dialog.dismiss();
        owner.onSecondAction();
    }
}
