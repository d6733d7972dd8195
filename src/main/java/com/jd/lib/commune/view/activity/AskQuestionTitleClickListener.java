/*
 * Routes title-bar clicks on the publish screen to the activity. The text action runs
 * checkAndSubmit, back saves a draft and finishes, and both button callbacks do nothing.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

import com.weltetia.common.widget.JDCommonTitle;

final class AskQuestionTitleClickListener implements JDCommonTitle.OnCommonClickListener {

    AskQuestionTitleClickListener(CommunePublishActivity publishActivity) {

        this.activity = publishActivity;
    }

    public final void onTextViewClicked(View view) {

        CommunePublishActivity.checkAndSubmit(activity);
    }

    public final void onBackClicked(View view) {

        activity.saveDraftAndFinish();
    }



    public final void onButtonClicked(View view) {

    }

    public final void onLeftButtonClicked(View view) {

    }

    /**
     * The publish activity that receives each forwarded click. It is set once by the constructor.
     */
    final CommunePublishActivity activity;

}
