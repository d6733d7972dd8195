/*
 * Posted by QuestionItemClickListener to run one second after a tap; it enables the tapped row
 * again so it can be clicked.
 */
package com.jd.lib.commune.adapter;

import android.view.View;

final class QuestionItemEnableRunnable implements Runnable
{
	final QuestionItemClickListener parent;
	final View view;

	QuestionItemEnableRunnable(QuestionItemClickListener questionItemClickListener, View view)
	{
		this.parent = questionItemClickListener;
		this.view = view;
	}

	@Override
	public final void run()
	{
		view.setEnabled(true);
	}
}
