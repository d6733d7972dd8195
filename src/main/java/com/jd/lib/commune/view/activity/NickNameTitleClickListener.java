/*
 * Handles the title bar of the change-nickname screen. Only the back action does anything: it
 * returns the activity's nickName as the "nickname" extra with the activity's resultCode, then
 * closes the screen.
 */
package com.jd.lib.commune.view.activity;

import android.content.Intent;
import android.view.View;

import com.weltetia.common.widget.JDCommonTitle;

final class NickNameTitleClickListener implements JDCommonTitle.OnCommonClickListener {
    final CommuneChangeNickNameActivity activity;

    NickNameTitleClickListener(CommuneChangeNickNameActivity activity) {
        this.activity = activity;
    }

    public final void onTextViewClicked(View view) {
    }

    public final void onButtonClicked(View view) {
    }

    public final void onLeftButtonClicked(View view) {
    }

    public final void onBackClicked(View view) {
        Intent intent = new Intent();
        intent.putExtra("nickname", this.activity.nickName);
        int resultCode = this.activity.resultCode;
        // setResult has to run before finish so the calling screen receives this code and intent.
        this.activity.setResult(resultCode, intent);
        this.activity.finish();
    }
}
