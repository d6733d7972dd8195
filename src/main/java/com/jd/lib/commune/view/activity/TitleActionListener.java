/*
 * Handles the category list title bar. One callback opens the share panel and logs a share event.
 * Another opens the personal center, passing whether the red-point icon is visible. A title click
 * closes the activity.
 */
package com.jd.lib.commune.view.activity;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.commune.ui.CommuneCommonTitle;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.weltetia.common.utils.ShareUtil;

final class TitleActionListener implements CommuneCommonTitle.QuestionTitleListener {
    final CommuneCategoryListActivity activity;

    TitleActionListener(CommuneCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override // com.jd.lib.commune.ui.CommuneCommonTitle.QuestionTitleListener
    public final void onQuestionShown() {
        // A failure in the share panel is caught and printed, so the share event below is still
        // logged.
        try {
            ShareUtil.panel(this.activity.getThisActivity(), this.activity.shareInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String pageFrom = "0";
        // pageFrom is "1" when cidType is "0" and "0" otherwise; with categoryId 12 and cidType
        // "0", the logged value is "1_12".
        if (TextUtils.equals("0", this.activity.cidType)) {
            pageFrom = "1";
        }
        CommuneMtaTracker.sendCommonData(this.activity, "QA_CategoryList_Share", pageFrom + "_" + this.activity.categoryId, "QA_CategoryList");
    }

    @Override // com.jd.lib.commune.ui.CommuneCommonTitle.QuestionTitleListener
    public final void onQuestionHidden() {
        // A visible red point passes true to openPersonalCenter; an invisible or gone one passes
        // false.
        if (this.activity.redPointIcon.getVisibility() == View.VISIBLE) {
            this.activity.redPointManager.openPersonalCenter(this.activity, true, this.activity.sourceType);
        } else {
            this.activity.redPointManager.openPersonalCenter(this.activity, false, this.activity.sourceType);
        }
        CommuneMtaTracker.sendCommonEvent(this.activity.getThisActivity(), "QA_CategoryList_Personal", "QA_CategoryList");
    }

    @Override // com.jd.lib.commune.ui.CommuneCommonTitle.QuestionTitleListener
    public final void onTitleClick() {
        this.activity.finish();
    }
}
