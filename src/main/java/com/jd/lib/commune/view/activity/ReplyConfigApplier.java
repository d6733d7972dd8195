/*
 * Applies a loaded config to the reply screen once ReplyConfigCallback has stored the length
 * limits. It refreshes the character count, sets the tip text, shows or hides the voice icon and
 * may uncheck anonymity. It also shows a writing-guide entry when a guide URL exists.
 */
package com.jd.lib.commune.view.activity;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.commune.model.entity.PublishConfig;
import com.jd.lib.commune.model.entity.PublishTextMap;

final class ReplyConfigApplier implements Runnable {

    ReplyConfigApplier(ReplyConfigCallback replycallback, PublishTextMap configTextMap1, PublishConfig configEntity1) {

        this.callback = replycallback;

        this.configTextMap = configTextMap1;

        this.config = configEntity1;
    }

    @Override
    public final void run() {

        // Runs the same count update as ReplyTextWatcher, so the display reflects the new
        // maxLength before the user types.
        CommuneProductReplyActivity.updateCharCount(callback.activity, callback.activity.answerInput.getEditableText());

        if ((configTextMap != null) && (!TextUtils.isEmpty(configTextMap.tip))) {

            // Unlike on the question screen, the tip view's visibility is left as it is.
            callback.activity.hintView.setText(configTextMap.tip);
        }

        if("0".equals(config.voiceSwitch)){

            callback.activity.voiceImageView.setVisibility(View.GONE);

        }else{

            callback.activity.voiceImageView.setVisibility(View.VISIBLE);
        }

        if ((configTextMap != null) && (!TextUtils.isEmpty(configTextMap.anonymousDefault))
               && ("0".equals(configTextMap.anonymousDefault))) {

            // Only a checked box is unchecked, so the flag is set only when a change, and
            // therefore a listener call, will follow.
            if (callback.activity.anonymousCheckBox.isChecked()) {

                // Set before unchecking so the checked-change listener skips the hint
                callback.activity.voiceFlag = true;

                callback.activity.anonymousCheckBox.setChecked(false);
            }
        }



        if (!TextUtils.isEmpty(config.qualityAnswerGuidePageUrl)) {

            callback.activity.writeIntroView.setVisibility(View.VISIBLE);

            callback.activity.writeIntroView.setOnClickListener(new ReplyGuideClickListener(this));

        } else {

            callback.activity.writeIntroView.setVisibility(View.GONE);
        }
    }

    final PublishTextMap configTextMap;

    final ReplyConfigCallback callback;

    final PublishConfig config;
}
