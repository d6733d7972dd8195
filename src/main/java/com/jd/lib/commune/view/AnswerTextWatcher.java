package com.jd.lib.commune.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Only afterTextChanged does work: the answer's length is shown in the count view after every edit.
 */
final class AnswerTextWatcher implements TextWatcher {
    final AnswerView answerView;

    AnswerTextWatcher(AnswerView answerView) {
        this.answerView = answerView;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (answerView.answerCountView != null) {
            answerView.answerCountView.setText(String.valueOf(s.length()));
        }
    }
}
