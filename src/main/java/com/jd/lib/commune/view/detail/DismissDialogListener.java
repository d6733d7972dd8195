/*
 * Click handler that closes the dialog it was built with; clicking it has no other effect on the
 * question detail page.
 */
package com.jd.lib.commune.view.detail;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class DismissDialogListener implements View.OnClickListener
{
	final QuestionDetailFragment fragment;
	final JDDialog dialog;
	
	DismissDialogListener(QuestionDetailFragment fragment, JDDialog dialog)
	{
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v)
	{
		dialog.dismiss();
	}
}
