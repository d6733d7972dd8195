/*
 * Deferred task that asks the question detail presenter for a reward request with the stored
 * answer text, passing false as the second argument.
 */
package com.jd.lib.commune.view.detail;

import com.jd.lib.commune.presenter.CommuneDetailPresenter;

final class AnswerTextRunnable implements Runnable
{
	final QuestionDetailFragment fragment;
	final String answerText;
	
	AnswerTextRunnable(QuestionDetailFragment fragment, String answerText)
	{
		this.fragment = fragment;
		this.answerText = answerText;
	}
	
	@Override
	public final void run()
	{
		fragment.getPresenter().requestReward(answerText, false);
	}
}
