/*
 * Cancel handler for the reward dialog that closes it and logs a reward cancel event with the page
 * id; no reward request is sent.
 */
package com.jd.lib.commune.view.detail;

import android.view.View;

import com.jd.lib.commune.util.CommuneMtaTracker;
import com.weltetia.common.ui.JDDialog;

final class RewardCancelListener implements View.OnClickListener
{
	final QuestionDetailFragment fragment;
	final JDDialog dialog;
	
	RewardCancelListener(QuestionDetailFragment fragment, JDDialog dialog)
	{
		this.fragment = fragment;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v)
	{
		dialog.dismiss();
		CommuneMtaTracker.sendCommonEvent(fragment.getContext(), "QA_Detail_Reward_Cancel", fragment.page_id);
	}
}
