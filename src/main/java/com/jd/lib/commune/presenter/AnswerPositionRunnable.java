package com.jd.lib.commune.presenter;

import android.os.Bundle;

/**
 * On run, sets the answer with the given id and position as the best answer of presenter.categoryId, read at
 * that moment.
 */
final class AnswerPositionRunnable implements Runnable
{
    final QuestionDetailPresenter presenter;

    final Bundle args;

    AnswerPositionRunnable(QuestionDetailPresenter presenter, Bundle args)
    {
        this.presenter = presenter;
        this.args = args;
    }

    @Override
    public void run()
    {
        int position = args.getInt("position");

        String answerId = args.getString("answerId");

        presenter.interactor.setBestAnswer(presenter.categoryId, answerId, position);
    }
}
