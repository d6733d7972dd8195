/*
 * Posted by VoiceInputClickListener 650 ms after a voice tap. It hides the comment input and then
 * shows the voice hold view.
 */
package com.jd.lib.commune.view;

import android.view.View;

final class DelayedShowRunnable implements Runnable {
    final VoiceInputClickListener clickListener;

    DelayedShowRunnable(VoiceInputClickListener vicl) {
        clickListener = vicl;
    }

    @Override
    public final void run() {
        clickListener.commentView.hideInput();
        clickListener.commentView.voiceHoldView.setVisibility(View.VISIBLE);
    }
}
