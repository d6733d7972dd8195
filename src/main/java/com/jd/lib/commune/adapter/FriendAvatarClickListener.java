/*
 * Opens the profile screen for the recommended user whose avatar was tapped, passing that user's
 * id. It then sends a tracking event made of a fixed prefix, the id and a flag.
 */
package com.jd.lib.commune.adapter;

import android.content.Intent;
import android.view.View;

import com.jd.lib.commune.model.entity.CommuneFriendsRecommendInfo;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.view.activity.CommunePersonHomeActivity;

final class FriendAvatarClickListener implements View.OnClickListener
{
	final FriendsRecommendAdapter adapter;
	final CommuneFriendsRecommendInfo info;

	FriendAvatarClickListener(FriendsRecommendAdapter friendsRecommendAdapter, CommuneFriendsRecommendInfo info)
	{
		this.adapter = friendsRecommendAdapter;
		this.info = info;
	}

	@Override
	public final void onClick(View view)
	{
		Intent intent = new Intent(adapter.context, CommunePersonHomeActivity.class);
		intent.putExtra("ugcUserId", info.ugcUserId);
		adapter.context.startActivity(intent);
		StringBuilder sb = new StringBuilder();
		sb.append("推荐_").append(this.info.ugcUserId).append("_");
		// The trailing flag is 1 when the adapter's needsRefresh is set and 2 otherwise; for user
		// u42 the event ends u42_1 or u42_2.
		if (adapter.needsRefresh)
		{
			sb.append(1);
		}
		else
		{
			sb.append(2);
		}
		CommuneMtaTracker.sendCommonData(this.adapter.context, "QA_JDFriends_ProfilePhoto", sb.toString(), "QA_JDFriends");
	}
}
