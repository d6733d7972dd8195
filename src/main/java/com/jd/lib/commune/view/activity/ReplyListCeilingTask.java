package com.jd.lib.commune.view.activity;

/**
 * Lets showReplyDialog be posted and run later instead of inside the current callback.
 */
final class ReplyListCeilingTask implements Runnable {
    final CommuneReplyListActivity activity;

    ReplyListCeilingTask(CommuneReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CommuneReplyListActivity.showReplyDialog(activity);
    }
}
