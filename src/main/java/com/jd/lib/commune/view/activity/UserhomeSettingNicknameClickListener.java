/*
 * Opens CommuneChangeNickNameActivity from the user home settings with the current nickname and
 * user id as extras, and expects its result back under request code 4.
 */
package com.jd.lib.commune.view.activity;

import android.content.Intent;
import android.view.View;

final class UserhomeSettingNicknameClickListener implements View.OnClickListener {

    final CommuneUserhomeSettingActivity activity;

    UserhomeSettingNicknameClickListener(CommuneUserhomeSettingActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CommuneChangeNickNameActivity.class);
        intent.putExtra("nickname", activity.nickname);
        intent.putExtra("ugcUserId", activity.userId);
        activity.startActivityForResult(intent, 4);
    }
}
