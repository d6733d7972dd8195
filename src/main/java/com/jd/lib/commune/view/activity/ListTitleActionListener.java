/*
 * Handles the question list's title bar callbacks by behaviour. The shown callback opens the share
 * panel and tracks a share event, the hidden callback opens the personal center, and a title click
 * closes the screen.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

import com.jd.lib.commune.ui.CommuneCommonTitle;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.weltetia.common.utils.ShareUtil;

final class ListTitleActionListener implements CommuneCommonTitle.QuestionTitleListener {
    final CommuneListActivity activity;

    ListTitleActionListener(CommuneListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQuestionShown() {
        try {
            // A share panel failure is only printed; the tracking call below still runs.
            ShareUtil.panel(activity.getThisActivity(), activity.shareInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        CommuneMtaTracker.sendCommonData(activity, "QA_ListPage_Share", activity.productSku, "QA_ListPage");
    }

    @Override
    public void onQuestionHidden() {
        // Passes true to the personal center when the red dot icon is showing and false otherwise.
        if (activity.redPointIcon.getVisibility() == View.VISIBLE) {
            activity.communeHelper.openPersonalCenter(activity, true, activity.sourceType);
        } else {
            activity.communeHelper.openPersonalCenter(activity, false, activity.sourceType);
        }
        CommuneMtaTracker.sendCommonEvent(activity.getThisActivity(), "QA_ListPage_Personal", "QA_ListPage");
    }

    @Override
    public void onTitleClick() {
        activity.finish();
    }
}
