/*
 * Receives voice recognition results, appends each non-empty one to the publish input and adds its
 * length to requestCount.
 */
package com.jd.lib.commune.view.activity;

import android.text.TextUtils;

import com.weltetia.app.mall.voice.JDVoiceInputListener;

final class VoiceInputListener implements JDVoiceInputListener {
    final CommuneCategoryPublishActivity activity;

    VoiceInputListener(CommuneCategoryPublishActivity activity) {
        this.activity = activity;
    }

    public final void onVoiceInputCreate() {
    }

    public final void onResult(String result, boolean isLastFrame) {
        // A result is dropped when the input view is null or the text is empty; isLastFrame is not
        // used.
        if (this.activity.inputEdit != null && !TextUtils.isEmpty(result)) {
            this.activity.inputEdit.getText().append(result);
            // Appending "abc" raises requestCount by 3.
            this.activity.requestCount = this.activity.requestCount + result.length();
        }
    }

    public final void onVoiceInputDestroy() {
    }
}
