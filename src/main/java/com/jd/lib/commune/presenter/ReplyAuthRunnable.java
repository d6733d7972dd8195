/*
 * Callback handed to the auth handling when publishing a reply. When run, it passes the stored
 * publish result's message to the presenter's UI as a failure with the false flag.
 */
package com.jd.lib.commune.presenter;

import com.jd.lib.commune.model.entity.PublishResult;

final class ReplyAuthRunnable implements Runnable {

	final CommuneReplyPresenter presenter;

	final PublishResult result;

	ReplyAuthRunnable(CommuneReplyPresenter presenter, PublishResult result) {
		this.presenter = presenter;
		this.result = result;
	}

	@Override
	public void run() {
		presenter.getUI().onPublishFailed(result.message, false);
	}
}
