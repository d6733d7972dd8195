/*
 * Reacts to the reply screen's anonymity check box. A change the user makes calls
 * handleAnonymityToggle. A programmatic change flagged through draftChanged is skipped and the
 * flag is cleared. In both cases the new state is sent to CommuneMtaTracker.
 */
package com.jd.lib.commune.view.activity;

import android.widget.CompoundButton;

import com.jd.lib.commune.util.CommuneMtaTracker;

final class AnonymityCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CommuneReplyActivity activity;

    AnonymityCheckListener(CommuneReplyActivity activityIn) {
        activity = activityIn;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // draftChanged works as a one-shot skip flag: PublishConfigApplyTask sets it around its
        // own setChecked call.
        if (!activity.draftChanged) {
            CommuneReplyActivity.handleAnonymityToggle(activity);
        } else {
            activity.draftChanged = false;
        }

        if (isChecked) {
            CommuneMtaTracker.sendCommonData(activity.getThisActivity(), "QA_CategoryAnswer_Anonymity", "1", "QA_CategoryAnswer");
        } else {
            CommuneMtaTracker.sendCommonData(activity.getThisActivity(), "QA_CategoryAnswer_Anonymity", "0", "QA_CategoryAnswer");
        }

    }
}
