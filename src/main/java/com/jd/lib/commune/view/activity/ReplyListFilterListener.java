package com.jd.lib.commune.view.activity;

import com.jd.lib.commune.view.CommentDialog;

final class ReplyListFilterListener implements CommentDialog.SubmitListener {
    final CommuneReplyListActivity activity;

    ReplyListFilterListener(CommuneReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCommentSubmit(String content, boolean isAnonymous) {
        // publishReply receives the content and the anonymity flag before the dialog is
        // dismissed.
        CommuneReplyListActivity.publishReply(activity, content, isAnonymous);
        activity.replyDialog.dismiss();
    }
}
