/*
 * When the reply dialog is shown, posts ReplyListShowTask with a delay of 50, so the panel opens
 * after this show callback has returned.
 */
package com.jd.lib.commune.view.activity;

import android.content.DialogInterface;

final class ReplyListShowListener implements DialogInterface.OnShowListener {
    final CommuneReplyListActivity activity;

    ReplyListShowListener(CommuneReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        activity.post(new ReplyListShowTask(this), 50);
    }
}
