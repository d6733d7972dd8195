package com.jd.lib.commune.presenter;

/**
 * Posted one second after a recommendation list of four or more items; it tells the UI to show its
 * load-more footer.
 */
final class RecommendLoadingHider implements Runnable {
    final FriendsRecommendPresenter presenter;

    RecommendLoadingHider(FriendsRecommendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        this.presenter.getUI().showLoadMoreFooter();
    }
}
