/*
 * Handles a tap on the ask-question entry of the question list. It locks the view, sends a
 * tracking event and then asks the presenter to log in and retry.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

import com.jd.lib.commune.model.state.QuestionDataModel;
import com.jd.lib.commune.presenter.QuestionListPresenter;
import com.jd.lib.commune.util.CommuneMtaTracker;

final class ListQuestionClickListener implements View.OnClickListener {
    final CommuneListActivity activity;

    ListQuestionClickListener(CommuneListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Blocks repeated clicks for one second
        v.postDelayed(new EnableViewRunnable(this, v), 1000);
        v.setEnabled(false);
        // The item count goes into the event data and falls back to 0 while no adapter is set.
        int commentCounts = activity.listAdapter != null ? activity.listAdapter.getItemCount() : 0;
        QuestionDataModel dataModel = activity.getPresenter().getQuestionData();
        // The event value is sku, item count and the data model's parameter joined by underscores,
        // for example "100_4_x" for sku 100 with four items.
        CommuneMtaTracker.sendCommonData(activity.getThisActivity(), "QA_ListPage_Question", activity.productSku + "_" + commentCounts + "_" + dataModel.getEventParam(), "QA_ListPage");
        activity.getPresenter().loginAndRetry();
    }
}
