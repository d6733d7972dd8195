/*
 * Flips anonymousCheckBox when this view is clicked; setChecked with the opposite value fires
 * whatever OnCheckedChangeListener the box has.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

final class AnonymityToggleClickListener implements View.OnClickListener {
    final CommuneReplyActivity activity;

    AnonymityToggleClickListener(CommuneReplyActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public final void onClick(View view) {
        boolean checkedStatus = activity.anonymousCheckBox.isChecked();
        activity.anonymousCheckBox.setChecked(!checkedStatus);
    }
}
