/*
 * Opens the person home page for the tapped user in a follow list and logs a tracking event naming
 * that user and whether the list belongs to the viewer.
 */
package com.jd.lib.commune.adapter;

import android.content.Intent;
import android.view.View;

import com.jd.lib.commune.model.entity.CommuneFriendsFansAndFollowInfo;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.view.activity.CommunePersonHomeActivity;

final class FansProfileClickListener implements View.OnClickListener {
    final FollowListAdapter adapter;
    final CommuneFriendsFansAndFollowInfo info;

    FansProfileClickListener(FollowListAdapter adapter, CommuneFriendsFansAndFollowInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    final public void onClick(View v) {
        Intent intent = new Intent(adapter.context, CommunePersonHomeActivity.class);
        intent.putExtra("ugcUserId", info.ugcUserId);
        adapter.context.startActivity(intent);
        // The params string is a fixed prefix, the user id, then 1 when the list is the viewer's
        // own and 2 otherwise; for example, user "u9" on the viewer's own list ends with "u9_1".
        String params = "\u5173\u6ce8_" + info.ugcUserId + "_" + (adapter.isSelf ? 1 : 2);
        CommuneMtaTracker.sendCommonData(adapter.context, "QA_JDFriends_ProfilePhoto", params, "QA_JDFriends");
    }
}
