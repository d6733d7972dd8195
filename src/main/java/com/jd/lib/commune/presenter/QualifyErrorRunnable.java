/*
 * Deferred action, given to the auth dialog as its error action, that shows the qualification
 * failure message on the presenter's view.
 */
package com.jd.lib.commune.presenter;

import com.jd.lib.commune.model.entity.QuestionQualify;

final class QualifyErrorRunnable implements Runnable {
	private final AskQuestionPresenter presenter;
	private final QuestionQualify qualify;

	QualifyErrorRunnable(AskQuestionPresenter presenter, QuestionQualify extra) {
		this.presenter = presenter;
		this.qualify = extra;
	}

	@Override
	public final void run() {
		presenter.getUI().onLoadFailed(qualify.message);
	}
}
