/*
 * Opens the personal home page of the user shown in the header when the avatar is tapped, sending
 * a QA_Personal_GoPersonalMain event first.
 */
package com.jd.lib.commune.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.commune.model.entity.CenterUserInfo;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.util.JumpHandler;

final class CenterHeadClickListener implements View.OnClickListener {
    final UserCenterAdapter outer;
    final CenterUserInfo info;
    CenterHeadClickListener(final UserCenterAdapter outer, final CenterUserInfo info) {
        this.outer = outer;
        this.info = info;
    }
    @Override
    public final void onClick(final View v) {
        v.postDelayed(new UserCenterViewEnableRunnable(outer,v), 1000);
        v.setEnabled(false);
        // With no user record or an empty ugcUserId the tap does nothing, though the avatar still
        // stays disabled for one second.
        if (info.userInfo == null || TextUtils.isEmpty(info.userInfo.ugcUserId)) {
            return;
        }
        CommuneMtaTracker.sendCommonEvent(outer.context, "QA_Personal_GoPersonalMain", "QA_Personal");
        JumpHandler.jumpToFriendsHome(outer.context, "NewCommunePersonalActivity", info.userInfo.ugcUserId);
    }
}
