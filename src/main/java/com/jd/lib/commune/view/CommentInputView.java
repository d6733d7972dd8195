/*
 * Comment input view bound to a CommentDialog. It reads and writes the dialog's fields directly,
 * so the dialog holds all the state. A send is checked against the comment panel's length limits
 * before it reaches the submit listener. Starting voice input bumps a counter on the dialog, and
 * the anonymous toggle passes the dialog's sourceType to the dialog listener.
 */
package com.jd.lib.commune.view;

import android.content.Context;

import com.jd.lib.commune.R;
import com.weltetia.sdk.jdtoast.ToastUtils;

/**
 * 自定义评论输入框
 */
final class CommentInputView extends AbstractCommentView {
    final CommentDialog dialog;

    CommentInputView(CommentDialog commentDialog, Context context) {
        super(context);
        this.dialog = commentDialog;
    }

    @Override // com.jd.lib.commune.view.AbstractCommentView
    protected final void onCommentSend(String content, boolean checked) {
        // Nothing is sent while the dialog is recording or when no submit listener is set. In
        // either case the input is dropped without any toast.
        if (!this.dialog.recording && this.dialog.submitListener != null) {
            int length = content.length();
            // Both bounds are inclusive. With minLength 5 and maxLength 500, lengths 5 and 500
            // submit, 4 shows the too-short toast and 501 shows the too-long toast. length()
            // counts UTF-16 chars, and both limits can be replaced by the publish config.
            if (length < this.dialog.commentPanel.minLength) {
                ToastUtils.shortToast(this.dialog.context, R.string.commune_comment_content_too_short);
            } else if (length > this.dialog.commentPanel.maxLength) {
                ToastUtils.shortToast(this.dialog.context, R.string.commune_comment_content_too_long);
            } else {
                this.dialog.submitListener.onCommentSubmit(content, checked);
            }
        }
    }

    @Override // com.jd.lib.commune.view.AbstractCommentView
    protected final void onVoiceInputStart() {
        // flag is incremented before the listener sees it, so each voice-input start reports a
        // value one higher than the last.
        this.dialog.flag++;
        this.dialog.dialogListener.onStatusChange(this.dialog.flag);
    }

    @Override // com.jd.lib.commune.view.AbstractCommentView
    protected final void onAnonymousChecked(boolean checked) {
        if (checked) {
            this.dialog.sourceType = "";
        } else {
            this.dialog.sourceType = "";
        }
        // Whichever branch ran, the listener receives the value just stored in dialog.sourceType.
        this.dialog.dialogListener.onTextSubmit(this.dialog.sourceType);
    }
}
