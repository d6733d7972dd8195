/*
 * Runnable that asks the question list presenter to reload the whole list.
 */
package com.jd.lib.commune.view.activity;

import com.jd.lib.commune.presenter.QuestionListPresenter;

final class ListPresenterLoadRunnable implements Runnable {
    final CommuneListActivity activity;

    ListPresenterLoadRunnable(CommuneListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.getPresenter().reloadList();
    }
}
