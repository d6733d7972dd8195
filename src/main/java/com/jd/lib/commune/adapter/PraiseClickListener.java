/*
 * Sends a vote for a seller answer when its praise button is tapped. If getIsShowPraise is false,
 * the tap does nothing. The answer is passed twice to match the static helper's parameters.
 */
package com.jd.lib.commune.adapter;

import android.view.View;

import com.jd.lib.commune.model.adapter.AnswerViewHolder;
import com.jd.lib.commune.model.entity.SellerAnswer;

final class PraiseClickListener implements View.OnClickListener {
    final QuestionDetailAdapter owner;
    final SellerAnswer answer;
    final AnswerViewHolder holder;

    PraiseClickListener(QuestionDetailAdapter owner, SellerAnswer answer, AnswerViewHolder holder) {
        this.owner = owner;
        this.answer = answer;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (answer. getIsShowPraise()) {
            QuestionDetailAdapter.voteSellerAnswer(owner, answer, holder, answer);
        }
    }
}
