/*
 * Posted by AskQuestionPresenter after a short last page to put the load-more footer in its hidden
 * end state.
 */
package com.jd.lib.commune.presenter;

final class ReachEndRunnable implements Runnable {
	private final AskQuestionPresenter presenter;

	ReachEndRunnable(AskQuestionPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void run() {
		presenter.getUI().setLoadMoreState("reach_end_invisible");
	}
}
