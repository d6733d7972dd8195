/*
 * Confirm handler for the reward dialog: it closes the dialog, sends a reply request for the
 * entity's answer with the chosen reward value, and logs that value with the page id.
 */
package com.jd.lib.commune.view.detail;

import android.view.View;

import com.jd.lib.commune.model.entity.RewardEntity;
import com.jd.lib.commune.presenter.CommuneDetailPresenter;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.weltetia.common.ui.JDDialog;

final class RewardConfirmListener implements View.OnClickListener
{
	final QuestionDetailFragment fragment;
	final JDDialog dialog;
	final RewardEntity entity;
	
	RewardConfirmListener(QuestionDetailFragment fragment, JDDialog dialog, RewardEntity entity)
	{
		this.fragment = fragment;
		this.dialog = dialog;
		this.entity = entity;
	}
	
	@Override
	public final void onClick(View v)
	{
		dialog.dismiss();
		// rewardValue holds the choice stored by RewardSelectedListener, which updates it each
		// time a reward is picked in this dialog.
		fragment.getPresenter().requestAnswerReply(entity.answerId, fragment.rewardValue);
		CommuneMtaTracker.sendCommonData(fragment.getContext(), "QA_Detail_Reward_Confirm", fragment.rewardValue, fragment.page_id);
	}
}
