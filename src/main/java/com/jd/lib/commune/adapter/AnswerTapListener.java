package com.jd.lib.commune.adapter;

import android.view.View;

import com.jd.lib.commune.model.adapter.CategoryViewHolder;
import com.jd.lib.commune.model.category.CategoryDetailAnswer;

/**
 * Same forwarding as AnswerClickListener2: the captured answer and holder go to requestSetUseful on
 * click.
 */
final class AnswerTapListener implements View.OnClickListener {
	final CategoryDetailAnswer answer;
	final CategoryViewHolder holder;
	final CategoryAnswerAdapter owner;

	AnswerTapListener(CategoryAnswerAdapter paramCategoryAnswerAdapter, CategoryDetailAnswer paramCategoryDetailAnswer, CategoryViewHolder paramCategoryViewHolder) {
		this.owner = paramCategoryAnswerAdapter;
		this.answer = paramCategoryDetailAnswer;
		this.holder = paramCategoryViewHolder;
	}

	@Override
	public final void onClick(View paramView) {
		CategoryAnswerAdapter.requestSetUseful(this.owner, this.answer, this.holder);
	}
}
