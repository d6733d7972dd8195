/*
 * A tap hands the bound answer and its view holder to QuestionDetailAdapter.voteAnswer and ignores
 * the tapped view. The fields are final, so binding another answer needs a new listener.
 */
package com.jd.lib.commune.adapter;

import android.view.View;

import com.jd.lib.commune.model.adapter.AnswerViewHolder;
import com.jd.lib.commune.model.entity.Answer;

final class QuestionDetailUsefulClickListener implements View.OnClickListener {
    final QuestionDetailAdapter presenter;
    final Answer answer;
    final AnswerViewHolder viewHolder;

    QuestionDetailUsefulClickListener(QuestionDetailAdapter presenter, Answer answer, AnswerViewHolder viewHolder) {
        this.presenter = presenter;
        this.answer = answer;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        QuestionDetailAdapter.voteAnswer(this.presenter, this.answer, this.viewHolder);
    }
}
