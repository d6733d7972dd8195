/*
 * Deferred task that opens the product reply screen, passing the fragment's last input, question
 * id and text, product SKU, time stamp and source type as intent extras.
 */
package com.jd.lib.commune.view.detail;

import android.content.Intent;

import com.jd.lib.commune.view.activity.CommuneProductReplyActivity;

final class ReplyJumpRunnable implements Runnable
{
	final QuestionDetailFragment fragment;
	
	ReplyJumpRunnable(QuestionDetailFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void run()
	{
		Intent intent = new Intent(fragment.getActivity(), CommuneProductReplyActivity.class);
		intent.putExtra("message", fragment.lastInput);
		intent.putExtra("questionID", fragment.questionId);
		// Needs fragment.adapter to be set, because the question text is read from it.
		intent.putExtra("questionText", fragment.adapter.getQuestionContent());
		intent.putExtra("productSku", fragment.productSku);
		intent.putExtra("timeStamp", fragment.currentTimeStamp);
		intent.putExtra("sourceType", fragment.sourceType);
		
		fragment.rewardBeansCount = "1";
		
		fragment.startActivity(intent);
	}
}
