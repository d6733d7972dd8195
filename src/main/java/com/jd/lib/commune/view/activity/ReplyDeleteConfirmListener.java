/*
 * Confirm button of the reply-delete dialog: it dismisses the dialog, then asks the reply
 * presenter to delete the reply with the stored ids.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

import com.jd.lib.commune.presenter.CommuneReplyPresenter;
import com.weltetia.common.ui.JDDialog;

final class ReplyDeleteConfirmListener implements View.OnClickListener {
    final CommuneReplyListActivity activity;
    final JDDialog dialog;
    final String questionId;
    final String answerId;

    ReplyDeleteConfirmListener(CommuneReplyListActivity activity, JDDialog dialog, String questionId, String answerId) {
        this.activity = activity;
        this.dialog = dialog;
        this.questionId = questionId;
        this.answerId = answerId;
    }

    @Override
    public final void onClick(View view) {
        // commentPosition, detailPosition and replyCount are read from the activity at click time,
        // not when the dialog was built.
        dialog.dismiss();
        ((CommuneReplyPresenter) activity.presenter).deleteReply(questionId, answerId, activity.commentPosition, activity.detailPosition, activity.replyCount);
    }
}
