/*
 * Runnable that shows a publish error with the given text on the reply screen, so the call can be
 * posted to run later.
 */
package com.jd.lib.commune.view.activity;

final class ReplyDraftTask implements Runnable {
    final CommuneReplyActivity activity;
    final String text;

    ReplyDraftTask(CommuneReplyActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        activity.showPublishError(text);
    }
}
