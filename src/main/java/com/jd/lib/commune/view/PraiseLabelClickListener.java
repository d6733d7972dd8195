/*
 * Same rule as PraiseClickListener, bound to the praise label. A count of exactly "0" ignores the
 * tap; any other value forwards "praise" when a listener is set.
 */
package com.jd.lib.commune.view;

import android.text.TextUtils;
import android.view.View;

final class PraiseLabelClickListener implements View.OnClickListener {
   final UserInfoView userInfoView;


    PraiseLabelClickListener(UserInfoView uv) {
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
