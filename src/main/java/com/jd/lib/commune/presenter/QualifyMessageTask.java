/*
 * Deferred action that shows the qualification message as an error on the question list's UI. It
 * is handed to the auth-result dialog helper.
 */
package com.jd.lib.commune.presenter;

import com.jd.lib.commune.model.entity.QuestionQualify;

final class QualifyMessageTask implements Runnable {
    final QuestionListPresenter presenter;
    final QuestionQualify qualify;

    QualifyMessageTask(QuestionListPresenter presenter, QuestionQualify qualify) {
        this.presenter = presenter;
        this.qualify = qualify;
    }

    @Override
    public void run() {
        this.presenter.getUI().showError(this.qualify.message);
    }
}
