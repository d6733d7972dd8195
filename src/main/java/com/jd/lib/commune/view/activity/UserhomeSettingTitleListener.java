/*
 * Title-bar listener for the user home settings screen in which only the back click acts; text,
 * button and left-button clicks are ignored.
 */
package com.jd.lib.commune.view.activity;

import android.content.Intent;
import android.view.View;

import com.weltetia.common.widget.JDCommonTitle;

final class UserhomeSettingTitleListener implements JDCommonTitle.OnCommonClickListener {

    final CommuneUserhomeSettingActivity activity;

    UserhomeSettingTitleListener(CommuneUserhomeSettingActivity a) {
        this.activity = a;
    }

    @Override
    public void onTextViewClicked(View view) {

    }

    @Override
    public void onButtonClicked(View view) {

    }

    @Override
    public void onLeftButtonClicked(View v) {

    }

    @Override
    public void onBackClicked(View v) {
        // Sets result code 888 with an empty intent before finishing, so the caller gets that code
        // rather than a canceled result.
        Intent intent = new Intent();
        activity.setResult(888, intent);
        activity.finish();
    }
}
