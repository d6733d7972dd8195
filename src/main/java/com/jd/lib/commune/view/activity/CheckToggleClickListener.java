/*
 * Toggles the anonymous checkbox on click; since setChecked changes its state, any checked-change
 * listener on the box runs too.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

final class CheckToggleClickListener implements View.OnClickListener {
    final CommuneCategoryPublishActivity activity;

    CheckToggleClickListener(CommuneCategoryPublishActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        boolean checked = this.activity.anonymousCheckBox.isChecked();
        this.activity.anonymousCheckBox.setChecked(!checked);
    }
}
