/*
 * Handles a tap on a fan row by opening CommunePersonHomeActivity for that user, passing the user
 * id as the "ugcUserId" extra, and then sending a tracking event. It reads the adapter's context
 * and isSelf flag when the tap happens, so a setSelf call made after binding still changes what is
 * reported.
 */
package com.jd.lib.commune.adapter;

import android.content.Intent;
import android.view.View;

import com.jd.lib.commune.model.entity.CommuneFriendsFansAndFollowInfo;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.view.activity.CommunePersonHomeActivity;

final class FansItemClickListener implements View.OnClickListener {
    private final CommuneFriendsFansAndFollowInfo info;
    private final FansListAdapter adapter;

    FansItemClickListener(FansListAdapter adapter, CommuneFriendsFansAndFollowInfo i) {
        this.adapter = adapter;
        this.info = i;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, CommunePersonHomeActivity.class);
        intent.putExtra("ugcUserId", info.ugcUserId);
        adapter.context.startActivity(intent);

        StringBuilder params = new StringBuilder();
        params.append("粉丝_").append(info.ugcUserId).append("_");
        // The owner of the list is reported as 1 and anyone else as 2; for example, user id 42
        // gives "粉丝_42_1" or "粉丝_42_2".
        params.append(adapter.isSelf ? 1 : 2);
        String paramsStr = params.toString();
        CommuneMtaTracker.sendCommonData(adapter.context, "QA_JDFriends_ProfilePhoto", paramsStr, "QA_JDFriends");
    }
}
