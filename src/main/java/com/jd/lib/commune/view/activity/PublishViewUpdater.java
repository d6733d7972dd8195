/*
 * Applies a loaded publish configuration to the category publish screen. It refreshes the length
 * counter, shows the tip text, shows or hides the voice button, and can uncheck the anonymous box.
 */
package com.jd.lib.commune.view.activity;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.commune.model.entity.PublishConfig;
import com.jd.lib.commune.model.entity.PublishTextMap;

final class PublishViewUpdater implements Runnable {
    final PublishTextMap textMap;
    final CategoryPublishConfigCallback owner;
    final PublishConfig config;

    PublishViewUpdater(CategoryPublishConfigCallback owner, PublishTextMap textMap, PublishConfig config) {
        this.owner = owner;
        this.textMap = textMap;
        this.config = config;
    }

    @Override
    public final void run() {
        int length = this.owner.activity.inputEdit.getEditableText().toString().length();
        // The counter reads current/max; for example, 12 typed characters with maxLength 100 shows
        // "12/100".
        this.owner.activity.numText.setText(length + "/" + this.owner.activity.maxLength);
        // Without a tip, the hint view keeps whatever visibility it already had.
        if (this.textMap != null && !TextUtils.isEmpty(this.textMap.tip)) {
            this.owner.activity.hintText.setText(this.textMap.tip);
            this.owner.activity.hintText.setVisibility(View.VISIBLE);
        }

        // Only the exact value "0" hides voice input; any other value, null included, shows it.
        if ("0".equals(this.config.voiceSwitch)) {
            this.owner.activity.voiceImageView.setVisibility(View.GONE);
        } else {
            this.owner.activity.voiceImageView.setVisibility(View.VISIBLE);
        }

        // showHint is true only while setChecked(false) runs and is reset right after.
        if (this.textMap != null && !this.textMap.anonymousDefault.isEmpty() && "0".equals(this.textMap.anonymousDefault)) {
            this.owner.activity.showHint = true;
            this.owner.activity.anonymousCheckBox.setChecked(false);
            this.owner.activity.showHint = false;
        }
    }
}
