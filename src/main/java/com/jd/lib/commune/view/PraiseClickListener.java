/*
 * Forwards "praise" to statClickListener unless the user's praise count is exactly the string "0".
 * UserInfoView attaches it only when that count is non-empty.
 */
package com.jd.lib.commune.view;

import android.text.TextUtils;
import android.view.View;

final class PraiseClickListener implements View.OnClickListener {
   final UserInfoView userInfoView;

    PraiseClickListener(UserInfoView uv) {
        userInfoView = uv;
    }

    @Override
    public final void onClick(View v) {
        if (!TextUtils.equals("0",userInfoView.user.getFabulousNumber())) {
            if (userInfoView.statClickListener != null) {
                userInfoView.statClickListener.onStatClick("praise");
            }
        }
    }
}
