package com.jd.lib.commune.view.activity;

import android.content.DialogInterface;

/**
 * Every dismissal, whether by button, back or outside touch, clears dialogShowing.
 */
final class CategoryDetailDismissListener implements DialogInterface.OnDismissListener {
    final CommuneCategoryDetailActivity activity;

    CategoryDetailDismissListener(CommuneCategoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.dialogShowing = false;
    }
}
