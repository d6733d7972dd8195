package com.jd.lib.commune.view;

import android.view.View;

/**
 * Cancel button of an AnswerView: closes the keyboard; the typed text stays.
 */
final class CancelClickListener implements View.OnClickListener {
    final AnswerView answerView;

    CancelClickListener(AnswerView answerView) {
        this.answerView = answerView;
    }

    @Override
    public final void onClick(View v) {
        answerView.hideSoftInput();
    }
}
