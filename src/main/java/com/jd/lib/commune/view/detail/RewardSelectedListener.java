/*
 * Selection callback for the reward picker in a dialog: it relabels the dialog's negative button,
 * stores the chosen value on the fragment for RewardConfirmListener, and logs the choice.
 */
package com.jd.lib.commune.view.detail;

import android.text.TextUtils;

import com.jd.lib.commune.R;
import com.jd.lib.commune.model.entity.RewardEntity;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.view.RewardView;
import com.weltetia.common.ui.JDDialog;

final class RewardSelectedListener implements RewardView.OnRewardSelectedListener
{
	final QuestionDetailFragment fragment;
	final JDDialog dialog;
	final RewardEntity entity;
	
	RewardSelectedListener(QuestionDetailFragment fragment, JDDialog dialog, RewardEntity entity)
	{
		this.fragment = fragment;
		this.dialog = dialog;
		this.entity = entity;
	}
	
	@Override
	public final void onSelected(String value)
	{
		// Value "0" shows the plain confirm text; any other value, such as "5", shows the entity's
		// okButtonText, and null also counts as not "0".
		if(TextUtils.equals("0", value))
		{
			dialog.negButton.setText(R.string.commune_sure);
		}
		else
		{
			dialog.negButton.setText(entity.okButtonText);
		}
		fragment.rewardValue = value;
		CommuneMtaTracker.sendCommonData(fragment.getContext(), "QA_Detail_Reward", fragment.rewardValue, fragment.page_id);
	}
}
