/*
 * Deferred action, handed to the auth dialog, that shows the PublishResult's failure message on
 * the presenter's view.
 */
package com.jd.lib.commune.presenter;

import com.jd.lib.commune.model.entity.PublishResult;

final class PublishErrorRunnable implements Runnable {
	private final AskQuestionPresenter presenter;
	private final PublishResult result;

	PublishErrorRunnable(AskQuestionPresenter presenter, PublishResult extra) {
		this.presenter = presenter;
		this.result = extra;
	}

	@Override
	public final void run() {
		presenter.getUI().onPublishFailed(result.message);
	}
}
