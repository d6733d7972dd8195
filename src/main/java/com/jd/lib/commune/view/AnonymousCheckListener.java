package com.jd.lib.commune.view;

import android.widget.CompoundButton;

/**
 * Anonymous box of an AnswerView. The box's state is read by getAnonymous when the answer is sent,
 * so a change needs no work here.
 */
final class AnonymousCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AnswerView answerView;

    AnonymousCheckListener(AnswerView answerView) {
        this.answerView = answerView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
