/*
 * Handles a tap on a question card's answer by recording a card click of type "4" with the answer
 * id and opening the comment list for the question, answer and product.
 */
package com.jd.lib.commune.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.commune.model.entity.DynamicObject;

final class QuestionActionListener implements View.OnClickListener {
    final HomeDynamicAdapter presenter;
    final DynamicObject item;

    QuestionActionListener(HomeDynamicAdapter presenter, DynamicObject item) {
        this.presenter = presenter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Without question info or its product info, the tap is ignored before any click is
        // recorded.
        if (item.questionInfo == null || item.questionInfo.productInfo == null) return;
        if (!TextUtils.isEmpty(item.answerInfo.id)) {
            HomeDynamicAdapter.reportNewsCardClick(presenter, "4", item.answerInfo.id);
        }
        // The answer id is not checked here, so the list can open with an empty answer id.
        if (!TextUtils.isEmpty(item.questionInfo.id) && !TextUtils.isEmpty(item.questionInfo.productInfo.id)) {
            HomeDynamicAdapter.openCommentList(presenter, item.questionInfo.id, item.answerInfo.id, item.questionInfo.productInfo.id);
        }
    }
}
