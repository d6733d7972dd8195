/*
 * Handles taps on the question text above a comment: it logs the tap and opens
 * CommuneDetailActivity for that question. bindQuestion attaches it only when the question content
 * is non-empty.
 */
package com.jd.lib.commune.model.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jd.lib.commune.model.entity.QuestionOfComment;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.view.activity.CommuneDetailActivity;

final class QuestionClickListener implements View.OnClickListener {
	final CommentViewBinder binder;
	final Context context;
	final QuestionOfComment question;
	/**
	 * bindQuestion passes its productId here; it is used only in the tracking key.
	 */
	final String suffix;
	final String sourceType;
	
	QuestionClickListener(CommentViewBinder binder, Context context, QuestionOfComment question, String suffix, String sourceType) {
		this.binder = binder;
		this.context = context;
		this.question = question;
		this.suffix = suffix;
		this.sourceType = sourceType;
	}
	
	@Override
	public final void onClick(View v) {
		// The tracking key is the question id followed by "_" and the suffix.
		CommuneMtaTracker.sendCommonData(context, "QA_Comment_CheckQuestion", question.id + "_" + suffix, "QA_Comment");
		final Intent intent = new Intent(context, CommuneDetailActivity.class);
		intent.putExtra("questionID", question.id);
		// The product sku comes from the question itself, not from the suffix field.
		intent.putExtra("productSku", question.productId);
		intent.putExtra("sourceType", sourceType);
		context.startActivity(intent);
	}
}
