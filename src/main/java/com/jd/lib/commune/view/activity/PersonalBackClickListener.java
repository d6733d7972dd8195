/*
 * Title-bar back handler for the personal page; a back click finishes the activity without setting
 * any result.
 */
package com.jd.lib.commune.view.activity;

import android.view.View;

import com.weltetia.common.widget.JDCommonTitle;

final class PersonalBackClickListener implements JDCommonTitle.OnTitleClickListener {

    final NewCommunePersonalActivity activity;

    PersonalBackClickListener(NewCommunePersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClicked(View v) {
        activity.finish();
    }
}
