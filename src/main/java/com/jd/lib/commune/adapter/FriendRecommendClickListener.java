package com.jd.lib.commune.adapter;

import android.view.View;

import com.jd.lib.commune.model.entity.CommuneFriendsRecommendInfo;

/**
 * Passes a tap on a recommended user to the adapter's actionListener. It sends the user id, the
 * state label's text as read at tap time, and the row position fixed at construction. If no
 * listener is set, the tap does nothing.
 */
final class FriendRecommendClickListener implements View.OnClickListener
{
	final FriendsRecommendAdapter adapter;
	final CommuneFriendsRecommendInfo info;
	final FriendsRecommendAdapter.RecommendViewHolder holder;
	final int position;

	FriendRecommendClickListener(FriendsRecommendAdapter friendsRecommendAdapter, CommuneFriendsRecommendInfo info, FriendsRecommendAdapter.RecommendViewHolder holder,
								 int position)
	{
		this.adapter = friendsRecommendAdapter;
		this.info = info;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public final void onClick(View view)
	{
		if (this.adapter.actionListener != null)
		{
			this.adapter.actionListener.onResult(this.info.ugcUserId, this.holder.stateView.getText().toString(), this.position);
		}
	}
}
