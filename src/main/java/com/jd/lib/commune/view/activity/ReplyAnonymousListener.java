/*
 * Handles the reply screen's anonymity checkbox. User changes show a hint, and every change logs
 * the new state as "1" or "0".
 */
package com.jd.lib.commune.view.activity;

import android.widget.CompoundButton;

import com.jd.lib.commune.util.CommuneMtaTracker;

final class ReplyAnonymousListener implements CompoundButton.OnCheckedChangeListener {

    ReplyAnonymousListener(CommuneProductReplyActivity productReplyActivity) {

        this.activity = productReplyActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {

        // The flag marks a programmatic change, which shows no hint and only clears the flag
        if ((!activity.voiceFlag)) {

            // The hint shows for direct taps and for ReplyAnonymousToggle clicks, because neither
            // of them sets voiceFlag.
            CommuneProductReplyActivity.showAnonymousHint(activity);

        } else {

            activity.voiceFlag = false;
        }

        // The state is logged even for programmatic changes that skip the hint.
        String anonymousCheck = "0";
        if(flag){
            anonymousCheck = "1";
        }

        CommuneMtaTracker.sendCommonData(activity.getThisActivity(), "QA_Answer_Anonymity", anonymousCheck, "QA_Answer");
    }

    final CommuneProductReplyActivity activity;
}
