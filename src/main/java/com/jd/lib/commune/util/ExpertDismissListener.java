/*
 * Click listener that only dismisses the expert info dialog it was built with; showExpertInfo puts
 * it on the left button.
 */
package com.jd.lib.commune.util;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class ExpertDismissListener implements View.OnClickListener {

    final JDDialog dialog;

    ExpertDismissListener(JDDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
