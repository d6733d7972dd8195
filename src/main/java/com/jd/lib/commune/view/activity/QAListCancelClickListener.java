/*
 * Cancel button handler for a Q&A list dialog. It dismisses the dialog, and because the only
 * constructor sets action to null, it never runs anything further.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class QAListCancelClickListener implements View.OnClickListener {
    final CommuneQAListActivity activity;
    final JDDialog dialog;
    final Runnable action;

    QAListCancelClickListener(CommuneQAListActivity activity, JDDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
        // the cancel button has no follow-up action
        this.action = null;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        if (action != null) {
            action.run();
        }
    }
}
