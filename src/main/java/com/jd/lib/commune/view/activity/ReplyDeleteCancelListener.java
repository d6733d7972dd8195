/*
 * Cancel button of the reply-delete dialog: it only dismisses the dialog and leaves the reply
 * untouched.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class ReplyDeleteCancelListener implements View.OnClickListener {
    final CommuneReplyListActivity activity;
    final JDDialog dialog;

    ReplyDeleteCancelListener(CommuneReplyListActivity activity, JDDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
