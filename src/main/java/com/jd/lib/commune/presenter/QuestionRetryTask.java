package com.jd.lib.commune.presenter;

/**
 * Runs after login and reruns the qualification check for the presenter's current sourceId; it
 * does nothing while no sourceId is set.
 */
final class QuestionRetryTask implements Runnable {
    final QuestionListPresenter presenter;

    QuestionRetryTask(QuestionListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (this.presenter.sourceId != null) {
            this.presenter.questionInteractor.checkQualified(this.presenter.sourceId);
        }
    }
}
