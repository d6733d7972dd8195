/*
 * Opens the reply dialog's panel; ReplyListShowListener posts this task after the dialog is shown.
 */
package com.jd.lib.commune.view.activity;

final class ReplyListShowTask implements Runnable {
    final ReplyListShowListener owner;

    ReplyListShowTask(ReplyListShowListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.activity.replyDialog.showPanel();
    }
}
