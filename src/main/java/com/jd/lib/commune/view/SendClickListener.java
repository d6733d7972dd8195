package com.jd.lib.commune.view;

import android.view.View;

/**
 * Send button of an AnswerView: tells the subclass that send was tapped, then hands it the
 * answer text ("" when empty).
 */
final class SendClickListener implements View.OnClickListener {
    final AnswerView answerView;

    SendClickListener(AnswerView answerView) {
        this.answerView = answerView;
    }

    @Override
    public final void onClick(View v) {
        answerView.onSend();
        answerView.onSendAnswer(answerView.getAnswer());
    }
}
