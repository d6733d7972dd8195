/*
 * Cancel button of the bind-phone dialog built in CommuneDialogs.handleAuthResult: it closes the
 * dialog, sends a tracking event named from the page text, then posts the caller's cancel action.
 */
package com.jd.lib.commune.util;

import android.content.Context;
import android.view.View;

import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.BaseActivity;

final class BindDialogLeftListener implements View.OnClickListener {

    final JDDialog dialog;
    final Context context;
    final String text;
    final Runnable cancelAction;

    BindDialogLeftListener(JDDialog dialog, Context context, String text, Runnable cancelAction) {
        this.dialog = dialog;
        this.context = context;
        this.text = text;
        this.cancelAction = cancelAction;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        CommuneMtaTracker.sendCommonEvent(context, text + "_BindMobileCancel", text);
        // The cancel action runs only when one was given and the context is a BaseActivity;
        // otherwise the dialog just closes.
        if (cancelAction != null && context instanceof BaseActivity) {
            ((BaseActivity) context).post(cancelAction);
        }
    }
}
