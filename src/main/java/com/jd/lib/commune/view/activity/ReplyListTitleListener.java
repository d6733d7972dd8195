/*
 * Title-bar callbacks for the reply list screen. A title click finishes the activity, and hiding
 * the question opens the personal center and logs a tracking event; showing it does nothing.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

import com.jd.lib.commune.ui.CommuneCommonTitle;
import com.jd.lib.commune.util.CommuneMtaTracker;

final class ReplyListTitleListener implements CommuneCommonTitle.QuestionTitleListener {
    final CommuneReplyListActivity activity;

    ReplyListTitleListener(CommuneReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onQuestionShown() {
    }

    @Override
    public final void onQuestionHidden() {
        // The red point's visibility becomes the boolean argument: visible passes true, and
        // invisible or gone passes false.
        if (activity.redPointIcon.getVisibility() == View.VISIBLE) {
            activity.redPointHelper.openPersonalCenter(activity, true, activity.sourceType);
        } else {
            activity.redPointHelper.openPersonalCenter(activity, false, activity.sourceType);
        }

        CommuneMtaTracker.sendCommonEvent(activity.getThisActivity(), "QA_Reply_Personal", "QA_Reply");
    }

    @Override
    public final void onTitleClick() {
        activity.finish();
    }
}
