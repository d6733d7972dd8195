/*
 * Opens the avatar viewer for the bound user, after a tracking event that depends on ownership. An
 * own profile sends an own-home event with no data; a guest view sends the viewed user's UGC id.
 * The viewer activity gets the big and small avatar URLs as "icon_url_big" and "icon_url_small"
 * extras.
 */
package com.jd.lib.commune.view;

import android.content.Intent;
import android.view.View;

import com.jd.lib.commune.model.entity.UserInfoEntity;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.view.activity.CommuneIconActivity;

final class IconClickListener implements View.OnClickListener {
    final UserInfoView userInfoView;
    final UserInfoEntity entity;

    IconClickListener(UserInfoView uv, UserInfoEntity personInfo) {
        userInfoView = uv;
        entity = personInfo;
    }

    @Override
    public final void onClick(View v) {
        if ("true".equals(entity.myself)) {
            CommuneMtaTracker.sendCommonEvent(userInfoView.context, "QA_HomepageOwn_UserIcon", "QA_HomepageOwn");
        } else {
            CommuneMtaTracker.sendCommonData(userInfoView.context, "QA_HomepageGuest_UserIcon", userInfoView.user.getUgcUserId(), "QA_HomepageGuest");
        }
        Intent intent = new Intent(userInfoView.context, CommuneIconActivity.class);
        intent.putExtra("icon_url_big", userInfoView.user.getUserBigImageUrl());
        intent.putExtra("icon_url_small", userInfoView.user.getUserImageUrl());
        userInfoView.context.startActivity(intent);
    }
}
