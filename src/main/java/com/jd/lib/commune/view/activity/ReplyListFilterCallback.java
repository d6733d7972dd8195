/*
 * Copies the comment dialog's state into the reply list screen: a status change is stored in
 * sendAttempts and submitted text in inputSource, with no other action.
 */
package com.jd.lib.commune.view.activity;

import com.jd.lib.commune.view.CommentDialog;

final class ReplyListFilterCallback implements CommentDialog.CommentDialogListener {
    final CommuneReplyListActivity activity;

    ReplyListFilterCallback(CommuneReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStatusChange(int status) {
        activity.sendAttempts = status;
    }

    @Override
    public final void onTextSubmit(String text) {
        activity.inputSource = text;
    }
}
