package com.jd.lib.commune.view.activity;

import com.jd.lib.commune.presenter.AnswerRequestPresenter;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;

final class RequestAnswerLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    final CommuneRequestAnswerActivity activity;

    RequestAnswerLoadMoreListener(CommuneRequestAnswerActivity a) {
        this.activity = a;
    }

    /**
     * Requests the page after activity.mCursor for mQuestionId, passing the size argument as the
     * string "10".
     */
    @Override
    public void onLoadMoreRequested() {
        activity.getPresenter().requestNextPage(activity.mQuestionId, activity.mCursor, "10");
    }
}
