package com.jd.lib.commune.presenter;

import android.os.Bundle;

/**
 * Reads answerId, position and type from args at run time and hands them to the interactor's
 * doAnswerAction.
 */
final class AnswerActionRunnable implements Runnable
{
    final QuestionDetailPresenter presenter;

    final Bundle args;

    AnswerActionRunnable(QuestionDetailPresenter presenter, Bundle args)
    {
        this.presenter = presenter;
        this.args = args;
    }

    @Override
    public void run()
    {
        String answerId = args.getString("answerId");

        int position = args.getInt("position");

        String type = args.getString("type");

        presenter.interactor.doAnswerAction(answerId, position, type);
    }
}
