/*
 * Appends recognized voice text to the question input and adds its length to questionCount. The
 * create and destroy callbacks do nothing.
 */
package com.jd.lib.commune.view.activity;

import android.text.Editable;
import android.text.TextUtils;

import com.weltetia.app.mall.voice.JDVoiceInputListener;

final class PublishVoiceInputListener implements JDVoiceInputListener {

    PublishVoiceInputListener(CommunePublishActivity publishActivity) {
        this.activity = publishActivity;
    }

    public final void onResult(String s, boolean flag) {
        if (activity.questionInput != null) {
            // Null or empty results change neither the text nor the count; for example, appending
            // "hello" raises questionCount by 5.
            if (!TextUtils.isEmpty(s)) {
                Editable editable = activity.questionInput.getText();
                editable.append(s);
                activity.questionCount = activity.questionCount + s.length();
            }
        }
    }

    public final void onVoiceInputCreate() {
    }

    public final void onVoiceInputDestroy() {
    }

    final CommunePublishActivity activity;
}
