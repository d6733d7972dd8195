/*
 * Change-theme entry of the dialog built by HomeThemeClickListener. It dismisses that dialog, then
 * starts the theme activity with the UGC user id as the "ugcUserId" extra.
 */
package com.jd.lib.commune.view;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.jd.lib.commune.view.activity.CommuneFriendsThemActivity;

final class ThemeActivityClickListener implements  View.OnClickListener {
       final UserInfoView userInfoView;
       final Dialog dialog;
        final String ugcUserId;

    ThemeActivityClickListener(UserInfoView uv,Dialog dialog,String ugcUserId) {
        userInfoView = uv;
        this.dialog = dialog;
        this.ugcUserId = ugcUserId;

    }

    @Override
    public final void onClick(View v) {
        // Dismissing first keeps the dialog from still showing when the user returns from the
        // theme activity.
        dialog.dismiss();
        Intent intent = new Intent(userInfoView.context, CommuneFriendsThemActivity.class);
        intent.putExtra("ugcUserId", ugcUserId);
        userInfoView.context.startActivity(intent);
    }
}
