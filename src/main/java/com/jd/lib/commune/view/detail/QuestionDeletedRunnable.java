/*
 * Deferred task that shows a short toast saying the question was deleted, then posts an event on
 * the default EventBus carrying the delete tag and the fragment's question id, so subscribers can
 * react.
 */
package com.jd.lib.commune.view.detail;

import com.jd.lib.commune.R;
import com.jd.lib.commune.event.ExtraHolder;
import com.weltetia.sdk.jdtoast.ToastUtils;

import de.greenrobot.event.EventBus;

final class QuestionDeletedRunnable implements Runnable
{
	final QuestionDetailFragment fragment;
	
	QuestionDeletedRunnable(QuestionDetailFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void run()
	{
		ToastUtils.shortToast(fragment.getContext(), fragment.getString(R.string.commune_detail_question_deleted));
		ExtraHolder event = new ExtraHolder("COMMUNE_CLUSTER_QUESTION_DELETE", fragment.questionId);
		EventBus.getDefault().post(event);
	}
}
