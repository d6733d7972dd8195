/*
 * Click handler that dismisses its ReportPopupWindow. The popup attaches it to its ly_window
 * container.
 */
package com.jd.lib.commune.view;

import android.view.View;

final class ReportDismissClickListener implements View.OnClickListener {
    final ReportPopupWindow popupWindow;

    ReportDismissClickListener(ReportPopupWindow reportPopupWindow) {
        this.popupWindow = reportPopupWindow;
    }

    @Override
    public final void onClick(View view) {
        this.popupWindow.dismiss();
    }
}
