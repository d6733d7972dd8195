/*
 * Opens the question detail screen for one question row. It also sends a tracking value that joins
 * the list source, question id, rank among question rows and source type with '_'.
 */
package com.jd.lib.commune.adapter;

import android.content.Intent;
import android.view.View;

import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.category.CategoryQuestion;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.view.activity.CommuneCategoryDetailActivity;

final class CategoryListQuestionClickListener
        implements View.OnClickListener {
    final CategoryQuestion question;
    final int position;
    final CategoryListAdapter owner;

    CategoryListQuestionClickListener(CategoryListAdapter owner, CategoryQuestion question, int position) {
        this.owner = owner;
        this.question = question;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int j = 0;
        int i = 0;
        // find the index of the first question item, or 0 if there is none
        while (true) {
            // When the scan reaches the end without finding a question, i takes j's value and the
            // tracking and launch below still run once.
            if (i >= this.owner.getData().size())
                i = j;
            else if (this.owner.getData().get(i).getItemType() != 2) {
                i += 1;
                continue;
            }
            // The rank is position - i + 1. With the first question at index 2, a click on
            // position 4 reports 3.
            CommuneMtaTracker.sendCommonData(this.owner.context, "QA_CategoryList_Detail", this.owner.listSource + "_" + this.question.questionId + "_" + (this.position - i + 1) + "_" + this.owner.sourceType, "QA_CategoryList");
            // The detail activity receives questionID, categoryId and sourceType as intent extras,
            // started from the adapter's mContext.
            Intent intent = new Intent(this.owner.mContext, CommuneCategoryDetailActivity.class);
            intent.putExtra("questionID", this.question.questionId);
            intent.putExtra("categoryId", this.question.categoryId);
            intent.putExtra("sourceType", this.owner.sourceType);
            this.owner.mContext.startActivity(intent);
            return;
        }
    }
}
