/*
 * Handles the category-detail title bar. The question-shown callback opens a share panel and logs
 * a share event tagged with the category id, and the title click exits the page. The
 * question-hidden callback opens the personal center and logs that. Every value is read from the
 * activity's fields at call time, not when the listener is built.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

import com.jd.lib.commune.ui.CommuneCommonTitle;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.weltetia.common.utils.ShareUtil;

final class CategoryDetailTitleListener implements CommuneCommonTitle.QuestionTitleListener {

    CategoryDetailTitleListener(CommuneCategoryDetailActivity categoryDetailActivity) {

        this.activity = categoryDetailActivity;
    }

    @Override
    public final void onQuestionShown() {

        // A failure while opening the share panel is printed and swallowed, so the share event
        // below is still sent.
        try {

            ShareUtil.panel(activity.getThisActivity(), activity.shareInfo);

        } catch (Exception exception) {

            exception.printStackTrace();
        }

        // The event data is "0_" followed by the category id; for example, category 12 gives
        // "0_12".
        CommuneMtaTracker.sendCommonData(activity, "QA_CategoryDetail_Share", (new StringBuilder()).append("0_").append(activity.categoryId).toString(), "QA_CategoryDetail");
    }

    @Override
    public final void onTitleClick() {

        activity.exitPage();
    }

    @Override
    public final void onQuestionHidden() {

        // Visibility 0 is View.VISIBLE, so openPersonalCenter gets true exactly when the red point icon
        // is showing.
        if (activity.redPointIcon.getVisibility() == View.VISIBLE) {

            activity.dataManager.openPersonalCenter(activity, true, activity.sourceType);

        } else {

            activity.dataManager.openPersonalCenter(activity, false, activity.sourceType);

        }

        CommuneMtaTracker.sendCommonEvent(activity.getThisActivity(), "QA_CategoryDetail_Personal", "QA_CategoryDetail");
    }


    final CommuneCategoryDetailActivity activity;
}
