/*
 * Maps the title bar of the publish screen to actions. Tapping the title text submits the
 * question, and the back action saves a draft and closes the screen. The other callbacks do
 * nothing.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

import com.weltetia.common.widget.JDCommonTitle;

final class PublishTitleClickListener implements JDCommonTitle.OnCommonClickListener {
    final CommuneCategoryPublishActivity activity;

    PublishTitleClickListener(CommuneCategoryPublishActivity activity) {
        this.activity = activity;
    }

    public final void onTextViewClicked(View view) {
        CommuneCategoryPublishActivity.submitQuestion(this.activity);
    }

    public final void onButtonClicked(View view) {
    }

    public final void onLeftButtonClicked(View view) {
    }

    public final void onBackClicked(View view) {
        this.activity.saveDraftAndFinish();
    }
}
