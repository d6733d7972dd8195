/*
 * Click handler with the same body as DialogCloseActivityListener: it dismisses the dialog, then
 * finishes the given activity.
 */
package com.jd.lib.commune.util;

import android.view.View;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.ui.JDDialog;

final class DialogCloseListener implements View.OnClickListener {
	final JDDialog dialog;
	final BaseActivity activity;

	DialogCloseListener(JDDialog dialog, BaseActivity baseActivity) {
		this.dialog = dialog;
		this.activity = baseActivity;
	}

	public final void onClick(View view) {
		this.dialog.dismiss();
		this.activity.finish();
	}
}
