/*
 * Confirm button of the bind-phone dialog: it closes the dialog, opens the unbound bind URL in a
 * web view, and sends a tracking event named from the page text.
 */
package com.jd.lib.commune.util;

import android.content.Context;
import android.view.View;

import com.jd.lib.commune.model.entity.Unbound;
import com.weltetia.common.ui.JDDialog;

final class BindDialogRightListener implements View.OnClickListener {

    final JDDialog dialog;
    final Context context;
    final Unbound unbound;
    final String text;

    BindDialogRightListener(JDDialog dialog, Context context, Unbound unbound, String text) {
        this.dialog = dialog;
        this.context = context;
        this.unbound = unbound;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        //去绑定
        dialog.dismiss();
        // 跳转绑定手机号页面
        JumpHandler.jumpToWebView(context, unbound.bindURL);
        // When built by handleAuthResult, unbound.bindURL has already been given a default if it
        // was empty, so this jump never receives an empty URL.
        CommuneMtaTracker.sendCommonEvent(context, text + "_BindMobileVerify", text);

    }
}
