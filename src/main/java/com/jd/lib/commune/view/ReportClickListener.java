/*
 * Click handler for the ReportPopupWindow's image button. It calls the popup's listener when one
 * is set and does not dismiss the popup.
 */
package com.jd.lib.commune.view;

import android.view.View;

final class ReportClickListener implements View.OnClickListener {
    final ReportPopupWindow popupWindow;

    ReportClickListener(ReportPopupWindow reportPopupWindow) {
        this.popupWindow = reportPopupWindow;
    }

    @Override
    public final void onClick(View view) {
        if (this.popupWindow.listener != null) {
            this.popupWindow.listener.onAction();
        }
    }
}
