/*
 * Applies a fetched publish config to the reply screen's views after CategoryReplyConfigCallback
 * has copied the limits. It refreshes the counter, sets the hint, shows or hides the voice button
 * and may clear the anonymity box.
 */
package com.jd.lib.commune.view.activity;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.commune.model.entity.PublishConfig;
import com.jd.lib.commune.model.entity.PublishTextMap;

final class PublishConfigApplyTask implements Runnable {
    final CategoryReplyConfigCallback owner;
    final PublishTextMap textMap;
    final PublishConfig config;

    PublishConfigApplyTask(CategoryReplyConfigCallback owner, PublishTextMap textMap, PublishConfig config) {
        this.owner = owner;
        this.textMap = textMap;
        this.config = config;
    }

    @Override
    public final void run() {
        // Runs first so the counter reflects any new minimum and maximum.
        CommuneReplyActivity.updateCountText(owner.activity, owner.activity.answerInput.getText());
        if (textMap != null && !TextUtils.isEmpty(textMap.tip)) {
            owner.activity.hintText.setText(textMap.tip);
        }

        // Only "0" hides voice input; null or any other value shows it.
        if ("0".equals(config.voiceSwitch)) {
            owner.activity.voiceButton.setVisibility(View.GONE);
        } else {
            owner.activity.voiceButton.setVisibility(View.VISIBLE);
        }

        if (textMap != null && !TextUtils.isEmpty(textMap.anonymousDefault) && "0".equals(textMap.anonymousDefault)) {
            // draftChanged brackets setChecked so that AnonymityCheckListener skips
            // handleAnonymityToggle for this programmatic change. The flag is reset right after,
            // in case the box was already unchecked and no callback fired.
            owner.activity.draftChanged = true;
            owner.activity.anonymousCheckBox.setChecked(false);
            owner.activity.draftChanged = false;
        }

    }
}
