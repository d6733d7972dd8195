/*
 * Runnable wrapper that calls refreshProductList on the reply screen, so the call can be posted to
 * run later.
 */
package com.jd.lib.commune.view.activity;

final class ReplyDelayedRefreshTask implements Runnable {
    final CommuneReplyActivity activity;

    ReplyDelayedRefreshTask(CommuneReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.refreshProductList();
    }
}
