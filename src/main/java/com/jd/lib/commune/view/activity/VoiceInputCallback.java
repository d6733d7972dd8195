/*
 * Receives voice input results for the reply screen and appends non-empty recognized text to the
 * end of the answer input. It ignores the state flag and the create and destroy events.
 */
package com.jd.lib.commune.view.activity;

import android.text.TextUtils;

import com.weltetia.app.mall.voice.JDVoiceInputListener;

final class VoiceInputCallback implements JDVoiceInputListener {
    final CommuneReplyActivity activity;

    VoiceInputCallback(CommuneReplyActivity activityIn) {
        activity = activityIn;
    }

    public final void onVoiceInputCreate() {
    }

    public final void onResult(String content, boolean state) {
        if (activity.answerInput != null && !TextUtils.isEmpty(content)) {
            activity.answerInput.getText().append(content);
            // questionIndex grows by the appended length, e.g. 5 plus a 3-char result gives 8.
            activity.questionIndex = activity.questionIndex + content.length();
        }
    }

    public final void onVoiceInputDestroy() {
    }
}
