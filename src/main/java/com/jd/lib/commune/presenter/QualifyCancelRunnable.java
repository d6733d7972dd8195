/*
 * Dialog cancel action that asks the presenter's view to hide its loading indicator after a delay.
 */
package com.jd.lib.commune.presenter;

final class QualifyCancelRunnable implements Runnable {
	private final AskQuestionPresenter presenter;

	QualifyCancelRunnable(AskQuestionPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void run() {
		presenter.getUI().hideLoadingDelayed();
	}
}
