/*
 * Routes title-bar clicks on the reply screen: the text action publishes the answer, and back
 * saves a draft and exits; the other two buttons are ignored.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

import com.weltetia.common.widget.JDCommonTitle;

final class CategoryReplyTitleClickListener implements JDCommonTitle.OnCommonClickListener {
    final CommuneReplyActivity activity;

    CategoryReplyTitleClickListener(CommuneReplyActivity activity) {
        this.activity = activity;
    }

    public final void onTextViewClicked(View view) {
        CommuneReplyActivity.publishAnswer(activity);
    }

    public final void onButtonClicked(View view) {
    }

    public final void onLeftButtonClicked(View view) {
    }

    /**
     * Back goes through saveDraftAndExit rather than a plain finish.
     */
    public final void onBackClicked(View view) {
        activity.saveDraftAndExit();
    }
}
