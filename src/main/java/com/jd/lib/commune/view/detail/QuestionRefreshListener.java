/*
 * Pull-to-refresh handler for FriendsRecommendFragment that reloads recommendations for the host
 * activity's user id, or for the fragment's own id when no host is set.
 */
package com.jd.lib.commune.view.detail;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.commune.presenter.FriendsRecommendPresenter;

final class QuestionRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView>
{
	final FriendsRecommendFragment fragment;
	
	QuestionRefreshListener(FriendsRecommendFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onRefresh(PullToRefreshBase<RecyclerView> refreshView)
	{
		// Pulls while isRefreshing is set start no new request; this handler only sets the flag
		// and never clears it.
		if (!fragment.isRefreshing)
		{
			fragment.isRefreshing = true;
			// With no host activity, the fragment's own id is used and no host friends refresh
			// runs.
			if (fragment.activity != null)
			{
				fragment.getPresenter().loadRecommendFor(fragment.activity.ugcUserId);
				fragment.activity.refreshFriends("");
			}
			else
			{
				fragment.getPresenter().loadRecommendFor(fragment.userId());
			}
		}
	}
}
