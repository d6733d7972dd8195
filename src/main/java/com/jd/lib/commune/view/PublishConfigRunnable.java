/*
 * UI step posted by PublishConfigCallback that refreshes the dialog's comment panel from the
 * loaded config.
 */
package com.jd.lib.commune.view;

import android.text.TextUtils;

import com.jd.lib.commune.model.entity.PublishConfig;
import com.jd.lib.commune.model.entity.PublishTextMap;
import com.jd.lib.commune.util.CommuneDialogs;

final class PublishConfigRunnable implements Runnable {
    final PublishConfig config;
    final PublishTextMap textMap;
    final PublishConfigCallback parent;

    PublishConfigRunnable(PublishConfigCallback callback, PublishConfig config,
                          PublishTextMap textMap) {
        this.parent = callback;
        this.config = config;
        this.textMap = textMap;
    }

    @Override
    public final void run() {
        // The counter starts at zero against the current maxLength, for example "0/300".
        this.parent.publishView.commentPanel
                .setCountText("0/" + this.parent.publishView.commentPanel.maxLength);
        this.parent.publishView.commentPanel
                .setVoiceVisible(CommuneDialogs.isFlagOn(this.config.voiceSwitch));
        // textMap can be null here because the callback posts this runnable whatever textMap is.
        // Only an anonymousDefault of exactly "0" resets the anonymous option.
        if (this.textMap != null && !TextUtils.isEmpty(this.textMap.anonymousDefault)
                && "0".equals(this.textMap.anonymousDefault)) {
            this.parent.publishView.commentPanel.resetAnonymous();
        }
    }
}
