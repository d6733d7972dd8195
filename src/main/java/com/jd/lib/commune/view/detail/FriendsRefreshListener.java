/*
 * Pull-to-refresh handler for FriendsFragment that reloads the first page, token "0", for the
 * host's user id or the fragment's own.
 */
package com.jd.lib.commune.view.detail;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.commune.presenter.FansPresenter;

final class FriendsRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView>
{
	final FriendsFragment fragment;
	
	FriendsRefreshListener(FriendsFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onRefresh(PullToRefreshBase<RecyclerView> refreshView)
	{
		// The flag is set before the request and cleared by the fragment's finishRefresh, so a
		// second pull during a load is ignored.
		if (!fragment.refreshing)
		{
			fragment.refreshing = true;
			// With no host, the fragment's own id is used and the host friends refresh is skipped.
			if (fragment.hostActivity != null)
			{
				fragment.getPresenter().loadFirstPage(fragment.hostActivity.ugcUserId, "0");
				fragment.hostActivity.refreshFriends("");
			}
			else
			{
				fragment.getPresenter().loadFirstPage(fragment.userId(), "0");
			}
		}
	}
}
