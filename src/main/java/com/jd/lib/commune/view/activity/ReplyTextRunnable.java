/*
 * Runnable that holds a message and passes it to the reply activity's showPublishError, so the
 * error display can be posted for later.
 */
package com.jd.lib.commune.view.activity;

final class ReplyTextRunnable implements Runnable {

    ReplyTextRunnable(CommuneProductReplyActivity productReplyActivity, String s) {

        this.activity = productReplyActivity;
        this.text = s;
    }

    @Override
    public final void run() {

        activity.showPublishError(text);
    }


    final CommuneProductReplyActivity activity;
    final String text;
}
