/*
 * Connects one answer row's tap to the owning CategoryAnswerAdapter. All three references are
 * fixed in the constructor, so each instance acts for exactly one answer and holder.
 */
package com.jd.lib.commune.adapter;

import android.view.View;

import com.jd.lib.commune.model.adapter.CategoryViewHolder;
import com.jd.lib.commune.model.category.CategoryDetailAnswer;

/**
 * Same forwarding as CategoryAnswerUsefulClickListener: the captured answer and holder go to
 * requestSetUseful on click.
 */
final class AnswerTapListener implements View.OnClickListener {
	final CategoryDetailAnswer answer;
	final CategoryViewHolder holder;
	final CategoryAnswerAdapter owner;

	AnswerTapListener(CategoryAnswerAdapter owner, CategoryDetailAnswer answer, CategoryViewHolder holder) {
		this.owner = owner;
		this.answer = answer;
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		// The clicked view is ignored. The answer acted on comes only from the fields set in the
		// constructor.
		CategoryAnswerAdapter.requestSetUseful(this.owner, this.answer, this.holder);
	}
}
