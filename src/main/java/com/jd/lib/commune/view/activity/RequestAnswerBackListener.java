/*
 * Title-bar back handler for CommuneRequestAnswerActivity; a back click finishes the activity
 * without setting any result.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

import com.weltetia.common.widget.JDCommonTitle;

final class RequestAnswerBackListener implements JDCommonTitle.OnTitleClickListener {

    final CommuneRequestAnswerActivity activity;

    RequestAnswerBackListener(CommuneRequestAnswerActivity a) {
        this.activity = a;
    }

    @Override
    public void onBackClicked(View v) {
        activity.finish();
    }
}
