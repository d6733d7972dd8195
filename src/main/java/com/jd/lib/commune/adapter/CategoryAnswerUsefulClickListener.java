package com.jd.lib.commune.adapter;

import android.view.View;

import com.jd.lib.commune.model.adapter.CategoryViewHolder;
import com.jd.lib.commune.model.category.CategoryDetailAnswer;

/**
 * On click, passes the answer and holder captured at construction to the owner's requestSetUseful, the
 * same call AnswerTapListener makes.
 */
final class CategoryAnswerUsefulClickListener implements View.OnClickListener {
    final CategoryDetailAnswer answer;
    final CategoryViewHolder holder;
    final CategoryAnswerAdapter owner;

    CategoryAnswerUsefulClickListener(CategoryAnswerAdapter paramCategoryAnswerAdapter, CategoryDetailAnswer paramCategoryDetailAnswer, CategoryViewHolder paramCategoryViewHolder) {
        this.owner = paramCategoryAnswerAdapter;
        this.answer = paramCategoryDetailAnswer;
        this.holder = paramCategoryViewHolder;
    }

    @Override
    public final void onClick(View paramView) {
        CategoryAnswerAdapter.requestSetUseful(this.owner, this.answer, this.holder);
    }
}
