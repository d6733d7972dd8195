/*
 * Receives voice recognition events for a comment view. Each non-empty result is appended to the
 * input text, and its length is added to the view's state counter. When voice input is destroyed,
 * the hold view is hidden and focus returns to the input.
 */
package com.jd.lib.commune.view;

import android.text.TextUtils;
import android.view.View;

import com.weltetia.app.mall.voice.JDVoiceInputListener;

final class VoiceInputCallback  implements JDVoiceInputListener {
   final AbstractCommentView commentView;

    VoiceInputCallback(AbstractCommentView abstractCommentView) {
        commentView = abstractCommentView;
    }

    @Override
    public final void onVoiceInputCreate() {

    }

    @Override
    public final void onResult(String text, boolean isFinal) {
        if (commentView.inputEdit != null && !TextUtils.isEmpty(text)) {
            commentView.inputEdit.getText().append(text);
            // Counts characters appended by voice; for example, the result "ok" adds 2.
            commentView.state += text.length();
        }
    }

    @Override
    public final void onVoiceInputDestroy() {
        commentView.voiceHoldView.setVisibility(View.GONE);
        commentView.focusInput();
    }
}
