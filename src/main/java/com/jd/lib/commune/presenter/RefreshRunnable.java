/*
 * Reloads the question for presenter.categoryId, read at the time the runnable runs rather than
 * when it is created.
 */
package com.jd.lib.commune.presenter;

final class RefreshRunnable implements Runnable
{
    final QuestionDetailPresenter presenter;

    RefreshRunnable(QuestionDetailPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void run()
    {
        presenter.loadQuestion(presenter.categoryId);
    }
}
