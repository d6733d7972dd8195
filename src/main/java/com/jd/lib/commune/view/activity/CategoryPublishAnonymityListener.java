/*
 * Reacts to the anonymity checkbox by notifying the publish activity, unless a flagged change is
 * being skipped, then logs the new state as a topic or category event.
 */
package com.jd.lib.commune.view.activity;

import android.widget.CompoundButton;

import com.jd.lib.commune.util.CommuneMtaTracker;

final class CategoryPublishAnonymityListener implements CompoundButton.OnCheckedChangeListener {
    final CommuneCategoryPublishActivity activity;

    CategoryPublishAnonymityListener(CommuneCategoryPublishActivity activity) {
        this.activity = activity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // When showHint is set, one change is consumed: the flag is cleared and onAnonymityChanged
        // is skipped for this event only.
        if (!this.activity.showHint) {
            this.activity.onAnonymityChanged();
        } else {
            this.activity.showHint = false;
        }
        // The logged value is "1" when checked and "0" when unchecked.
        String type = "0";
        if (isChecked) {
            type = "1";
        }
        if (this.activity.isTopicMode()) {
            CommuneMtaTracker.sendCommonData(this.activity.getThisActivity(), "QA_ActivityQuestion_Anonymity", type, "QA_ActivityQuestion");
        } else {
            CommuneMtaTracker.sendCommonData(this.activity.getThisActivity(), "QA_CategoryQuestion_Anonymity", type, "QA_CategoryQuestion");
        }
    }
}
