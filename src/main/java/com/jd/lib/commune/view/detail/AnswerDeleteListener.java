/*
 * Click handler that closes a dialog, logs an answer-delete event with the answer id and the
 * fragment's page id, then asks the detail presenter to act on that answer id.
 */
package com.jd.lib.commune.view.detail;

import android.view.View;

import com.jd.lib.commune.presenter.CommuneDetailPresenter;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.weltetia.common.ui.JDDialog;

final class AnswerDeleteListener implements View.OnClickListener
{
	final QuestionDetailFragment fragment;
	final JDDialog dialog;
	final String answerId;
	
	AnswerDeleteListener(QuestionDetailFragment fragment, JDDialog dialog, String answerId)
	{
		this.fragment = fragment;
		this.dialog = dialog;
		this.answerId = answerId;
	}
	
	@Override
	public final void onClick(View v)
	{
		// The dialog closes first, so it is gone even if the request call below throws.
		dialog.dismiss();
		CommuneMtaTracker.sendCommonData(fragment.getContext(), "QA_Detail_AnswerDelete", answerId, fragment.page_id);
		((CommuneDetailPresenter) fragment.presenter).requestAnswerAction(answerId);
	}
}
