/*
 * Confirm button handler for a Q&A list dialog. It dismisses the dialog first, then runs the
 * deferred action if one was given; a null action only dismisses.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class QAListConfirmClickListener implements View.OnClickListener {
    final CommuneQAListActivity activity;
    final JDDialog dialog;
    final Runnable action;

    QAListConfirmClickListener(CommuneQAListActivity activity, JDDialog dialog, Runnable action) {
        this.activity = activity;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        if (action != null) {
            action.run();
        }
    }
}
