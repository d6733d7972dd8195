package com.jd.lib.commune.presenter;

/**
 * Posted with a delay after the last page loads; it switches the question list's load-more footer
 * to reach_end_invisible.
 */
final class QuestionListReachEndInvisibleTask implements Runnable {
    final QuestionListPresenter presenter;

    QuestionListReachEndInvisibleTask(QuestionListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        this.presenter.getUI().setLoadMoreState("reach_end_invisible");
    }
}
