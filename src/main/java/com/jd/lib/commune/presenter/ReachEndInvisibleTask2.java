package com.jd.lib.commune.presenter;

/**
 * Posted with a delay once the last page has loaded; it hides the footer.
 */
final class ReachEndInvisibleTask2 implements Runnable {
    final QuestionListPresenter presenter;

    ReachEndInvisibleTask2(QuestionListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        this.presenter.getUI().setLoadMoreState("reach_end_invisible");
    }
}
