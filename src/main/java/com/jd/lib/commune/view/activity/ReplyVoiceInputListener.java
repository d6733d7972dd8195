/*
 * Appends each non-empty voice result to the answer input and grows answerCount by its length. The
 * create and destroy callbacks do nothing.
 */
package com.jd.lib.commune.view.activity;

import android.text.Editable;
import android.text.TextUtils;

import com.weltetia.app.mall.voice.JDVoiceInputListener;

final class ReplyVoiceInputListener implements JDVoiceInputListener {

    ReplyVoiceInputListener(CommuneProductReplyActivity productReplyActivity) {

        this.activity = productReplyActivity;
    }

    public final void onResult(String s, boolean flag) {

        // Results that arrive before the input view exists are dropped; for example, a result "ok"
        // adds 2 to answerCount.
        if (activity.answerInput != null) {

            if (!TextUtils.isEmpty(s)) {

                Editable editable = activity.answerInput.getText();

                editable.append(s);

                activity.answerCount = activity.answerCount + s.length();
            }

        }
    }

    public final void onVoiceInputCreate() {
    }

    public final void onVoiceInputDestroy() {
    }


    final CommuneProductReplyActivity activity;
}
