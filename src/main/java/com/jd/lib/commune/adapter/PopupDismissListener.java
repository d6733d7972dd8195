/*
 * Click listener for popup content that closes the popup first and then runs the given action,
 * which may be null.
 */
package com.jd.lib.commune.adapter;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissListener implements View.OnClickListener {
    final MyCenterAdapter adapter;
    final Runnable dismissAction;
    final PopupWindow popupWindow;

    PopupDismissListener(MyCenterAdapter adapter, final PopupWindow popupWindow, final Runnable dismissAction) {
        this.adapter = adapter;
        this.popupWindow = popupWindow;
        this.dismissAction = dismissAction;
    }

    @Override
    public final void onClick(View view) {
        // Dismissing before running means the popup is already gone even if the action throws.
        popupWindow.dismiss();
        if (dismissAction != null) {
            dismissAction.run();
        }
    }
}
