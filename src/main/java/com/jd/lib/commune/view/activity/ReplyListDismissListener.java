/*
 * When the reply dialog is dismissed, hides its panel, undoing the showPanel call that
 * ReplyListShowTask makes after the dialog is shown.
 */
package com.jd.lib.commune.view.activity;

import android.content.DialogInterface;

final class ReplyListDismissListener implements DialogInterface.OnDismissListener {
    final CommuneReplyListActivity activity;

    ReplyListDismissListener(CommuneReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.replyDialog.hidePanel();
    }
}
