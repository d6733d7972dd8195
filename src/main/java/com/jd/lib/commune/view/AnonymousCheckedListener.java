package com.jd.lib.commune.view;

import android.widget.CompoundButton;

import com.jd.lib.commune.util.CommuneMtaTracker;

final class  AnonymousCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AbstractCommentView commentView;

    AnonymousCheckedListener(AbstractCommentView abstractCommentView) {
        commentView=abstractCommentView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // skipCheck tells a change made by resetAnonymous, which clears the flag here, from a user
        // tap, which starts the status notification. The notification and tracking below run in
        // both cases.
        if (!commentView.skipCheck) {
            commentView.onVoiceInputStart();
        } else {
            commentView.skipCheck = false;
        }
        // Tracking value is "1" when checked and "0" when not. Programmatic changes are tracked
        // too.
        String checked = isChecked ? "1" : "0";
        commentView.onAnonymousChecked(isChecked);
        CommuneMtaTracker.sendCommonData(commentView.context, commentView.pendingText + "_Anonymous", checked, commentView.pendingText);
    }
}
