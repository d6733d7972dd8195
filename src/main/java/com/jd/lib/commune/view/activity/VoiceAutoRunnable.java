/*
 * Publishes the given content as a question and logs a VoiceAuto exposure event for the category
 * question page.
 */
package com.jd.lib.commune.view.activity;

import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.util.CommuneMtaTracker;

final class VoiceAutoRunnable implements Runnable {
    final String content;
    final CommuneCategoryPublishActivity activity;

    VoiceAutoRunnable(CommuneCategoryPublishActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public final void run() {
        // isPublishing is set before the request is sent; PublishHttpListener clears it on end or
        // on error.
        this.activity.isPublishing = true;
        String anonymous;
        // The anonymous check box becomes "1" or "0", which is sent with the request and used in
        // the event parameter.
        if (this.activity.anonymousCheckBox.isChecked()) {
            anonymous = "1";
        } else {
            anonymous = "0";
        }

        CommuneCategoryPublishActivity.sendPublishRequest(this.activity, this.content, anonymous);
        // The event parameter joins requestCount, the anonymous flag, inputMethod and channel with
        // underscores.
        String eventParam = this.activity.requestCount + "_" + CommuneDialogs.parseIntOrDefault(anonymous, 1) + "_"
                + this.activity.inputMethod + "_" + this.activity.channel;
        CommuneMtaTracker.sendExposureEventWithPage(this.activity.getThisActivity(), "QA_CategoryQuestion_VoiceAuto", eventParam, "QA_CategoryQuestion");
    }
}
