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

    CategoryAnswerUsefulClickListener(CategoryAnswerAdapter owner, CategoryDetailAnswer answer, CategoryViewHolder holder) {
        this.owner = owner;
        this.answer = answer;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        CategoryAnswerAdapter.requestSetUseful(this.owner, this.answer, this.holder);
    }
}
