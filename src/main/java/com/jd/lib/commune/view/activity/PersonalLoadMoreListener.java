/*
 * Adapter load-more callback for the personal page that asks the presenter for the next page.
 */
package com.jd.lib.commune.view.activity;

import com.jd.lib.commune.presenter.MyAnswerPresenter;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;

final class PersonalLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    final NewCommunePersonalActivity activity;

    PersonalLoadMoreListener(NewCommunePersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreRequested() {
        // No load-more is started while the refreshing flag set by a pull-to-refresh is still
        // true.
        if (!activity.refreshing) {
            activity.getPresenter().loadMore();
        }
    }
}
