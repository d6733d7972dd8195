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
        // skipCheck selects between starting voice input and resetting anonymity. The notification
        // and tracking below run in both cases.
        if (!commentView.skipCheck) {
            commentView.onVoiceInputStart();
        } else {
            commentView.resetAnonymous();
        }
        // Tracking value is "1" when checked and "0" when not. Programmatic changes are tracked
        // too.
        String checked = isChecked ? "1" : "0";
        commentView.onAnonymousChecked(isChecked);
        CommuneMtaTracker.sendCommonData(commentView.context, commentView.pendingText + "_Anonymous", checked, commentView.pendingText);
    }
}
