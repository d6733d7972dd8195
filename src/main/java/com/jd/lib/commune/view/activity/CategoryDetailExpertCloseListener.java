/*
 * Click handler that closes a dialog shown over the category detail screen; clicking the view only
 * dismisses the stored dialog.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class CategoryDetailExpertCloseListener implements View.OnClickListener {

    final CommuneCategoryDetailActivity activity;
    final JDDialog dialog;

    CategoryDetailExpertCloseListener(CommuneCategoryDetailActivity a, JDDialog d) {
        this.activity = a;
        this.dialog = d;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
