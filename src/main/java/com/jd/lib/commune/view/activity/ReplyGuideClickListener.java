/*
 * Opens the answer-writing guide URL in a web view, with a seconds timestamp parameter added.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

import com.jd.lib.commune.util.JumpHandler;

final class ReplyGuideClickListener implements android.view.View.OnClickListener {

    ReplyGuideClickListener(ReplyConfigApplier replyconfigapplier) {

        applier = replyconfigapplier;
    }

    @Override
    public final void onClick(View view) {

        String guideUrl = applier.config.qualityAnswerGuidePageUrl;
        // Joins with "&" if the URL already holds a "?", otherwise with "?"; for example, "a?x=1"
        // becomes "a?x=1&t=" followed by the seconds.
        JumpHandler.jumpToWebView(applier.callback.activity.getThisActivity(), guideUrl + (guideUrl != null && guideUrl.contains("?") ? "&" : "?") + "t=" + CommuneProductReplyActivity.getTimestampSeconds());
    }


    final ReplyConfigApplier applier;
}
