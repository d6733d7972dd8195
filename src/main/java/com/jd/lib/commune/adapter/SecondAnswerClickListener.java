package com.jd.lib.commune.adapter;

import android.view.View;

import com.jd.lib.commune.model.adapter.AnswerViewHolder;
import com.jd.lib.commune.model.entity.Answer;

/**
 * Does the same as QuestionDetailUsefulClickListener. A tap passes the bound answer and view
 * holder to the same adapter call and ignores the tapped view.
 */
final class SecondAnswerClickListener implements View.OnClickListener {
    final QuestionDetailAdapter presenter;
    final Answer answer;
    final AnswerViewHolder viewHolder;

    SecondAnswerClickListener(QuestionDetailAdapter presenter, Answer answer, AnswerViewHolder viewHolder) {
        this.presenter = presenter;
        this.answer = answer;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        QuestionDetailAdapter.voteAnswer(this.presenter, this.answer, this.viewHolder);
    }
}
