/*
 * Cancel handler that closes the dialog and then logs the real-name cancel event with the question
 * detail page's page id.
 */
package com.jd.lib.commune.view.detail;

import android.view.View;

import com.jd.lib.commune.util.CommuneMtaTracker;
import com.weltetia.common.ui.JDDialog;

final class RealnameCancelListener implements View.OnClickListener
{
	final QuestionDetailFragment fragment;
	final JDDialog dialog;
	
	RealnameCancelListener(QuestionDetailFragment fragment, JDDialog dialog)
	{
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v)
	{
		dialog.dismiss();
		CommuneMtaTracker.sendCommonEvent(fragment.getContext(), "QA_Detail_Realname_Cancel", fragment.page_id);
	}
}
