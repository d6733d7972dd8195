/*
 * Applies a loaded config to the question screen's views. PublishConfigCallback posts it only
 * after storing the length limits on the activity, so the counter here already uses the new
 * maximum. It also shows the tip, sets the voice icon visibility and may uncheck the anonymity
 * box.
 */
package com.jd.lib.commune.view.activity;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.commune.model.entity.PublishConfig;
import com.jd.lib.commune.model.entity.PublishTextMap;

final class PublishConfigApplier implements Runnable {

    PublishConfigApplier(PublishConfigCallback pubConfigCallback, PublishTextMap configTextMap1, PublishConfig configEntity1) {

        this.callback = pubConfigCallback;

        this.configTextMap = configTextMap1;

        this.config = configEntity1;
    }

    @Override
    public final void run() {

        String content = callback.activity.questionInput.getEditableText().toString();

        // The counter text is current length over maxLength; for example, 15 typed characters with
        // a limit of 500 give "15/500".
        callback.activity.charCountView.setText((new StringBuilder()).append(content.length()).append("/").append(callback.activity.maxLength).toString());

        if ((configTextMap != null) && (!TextUtils.isEmpty(configTextMap.tip))) {

            callback.activity.hintView.setText(configTextMap.tip);

            callback.activity.hintView.setVisibility(View.VISIBLE);
        }

        // Any voiceSwitch other than "0", including null, shows the voice icon.
        if("0".equals(config.voiceSwitch)){

            callback.activity.voiceImageView.setVisibility(View.GONE);

        }else{

            callback.activity.voiceImageView.setVisibility(View.VISIBLE);
        }


        if ((configTextMap != null) && (!TextUtils.isEmpty(configTextMap.anonymousDefault))) {

            if("0".equals(configTextMap.anonymousDefault)){

                // Set before unchecking so the checked-change listener skips the hint
                callback.activity.unusedFlag = true;
                callback.activity.anonymousCheckBox.setChecked(false);
                // Cleared again because an already unchecked box fires no change event, which
                // would otherwise leave the flag set for the next real tap.
                callback.activity.unusedFlag = false;
            }
        }
    }

    final PublishTextMap configTextMap;

    final PublishConfigCallback callback;

    final PublishConfig config;
}
