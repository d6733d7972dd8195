/*
 * Handles a tap on an expert question row. It sends a tracking event with the question id, then
 * starts CommuneCategoryDetailActivity with the question id, category id and the adapter's source
 * type as extras. A null question makes the tap do nothing.
 */
package com.jd.lib.commune.adapter;

import android.content.Intent;
import android.view.View;

import com.jd.lib.commune.model.entity.ExpertsQuestion;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.view.activity.CommuneCategoryDetailActivity;

final class ExpertsQuestionClickListener implements View.OnClickListener {
    final ExpertsQuestionAdapter adapter;
    final ExpertsQuestion item;

    ExpertsQuestionClickListener(ExpertsQuestionAdapter adapter, ExpertsQuestion item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (item != null) {
            CommuneMtaTracker.sendCommonData(adapter.context, "QA_ExpertQA_Question", item.questionId, "QA_ExpertQA");
            Intent intent = new Intent(adapter.mContext, CommuneCategoryDetailActivity.class);
            intent.putExtra("questionID", item.questionId);
            intent.putExtra("categoryId", item.categoryId);
            intent.putExtra("sourceType", adapter.sourceType);
            // The activity is started from the adapter's mContext, while tracking uses its context
            // field.
            adapter.mContext.startActivity(intent);
        }
    }
}
