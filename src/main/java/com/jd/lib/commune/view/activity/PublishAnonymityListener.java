/*
 * Reacts to the anonymity checkbox on the publish screen. A user change shows a hint, and the new
 * checked state is recorded as an analytics value.
 */
package com.jd.lib.commune.view.activity;

import android.widget.CompoundButton;

import com.jd.lib.commune.util.CommuneMtaTracker;

final class PublishAnonymityListener implements CompoundButton.OnCheckedChangeListener {

    PublishAnonymityListener(CommunePublishActivity publishActivity) {

        this.activity = publishActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {

        // The flag marks a programmatic change, which shows no hint and only clears the flag
        if ((!activity.unusedFlag)) {

            CommunePublishActivity.showAnonymityHint(activity);
        } else {

            activity.unusedFlag = false;
        }

        // Reports "1" when checked and "0" when unchecked. This runs for programmatic changes too,
        // because the flag only skips the hint.
        if (flag) {

            CommuneMtaTracker.sendCommonData(activity.getThisActivity(), "QA_Question_Anonymity", "1", "QA_Question");

        } else {

            CommuneMtaTracker.sendCommonData(activity.getThisActivity(), "QA_Question_Anonymity", "0", "QA_Question");
        }
    }

    final CommunePublishActivity activity;
}
