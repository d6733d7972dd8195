/*
 * Send button handler. It rejects input that is null, empty or only whitespace with a short toast.
 * Otherwise it hands the raw text and the anonymous checkbox state to the comment view's
 * onCommentSend.
 */
package com.jd.lib.commune.view;

import android.text.Editable;
import android.view.View;

import com.jd.lib.commune.R;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.weltetia.sdk.jdtoast.ToastUtils;

final class CommentSendClickListener implements View.OnClickListener {
    final AbstractCommentView commentView;

    CommentSendClickListener(AbstractCommentView abstractCommentView) {
        commentView = abstractCommentView;
    }

    @Override
    public final void onClick(View v) {
        Editable text = commentView.inputEdit.getText();
        if (text == null || text.toString().trim().length() <= 0) {
            ToastUtils.shortToast(commentView.context,R.string.commune_comment_content_too_short);
        } else {
            commentView.onCommentSend(text.toString(), commentView.anonymousCheck.isChecked());
        }
        // Tracking runs for both outcomes and sends the untrimmed length. For example, two spaces
        // report "2" and null text reports "0".
        CommuneMtaTracker.sendCommonData(commentView.context, commentView.pendingText + "_ContentSend", text == null ? "0" : text.length()+"", commentView.pendingText);
    }
}
