package com.jd.lib.commune.view.detail;

import com.jd.lib.commune.presenter.FansPresenter;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;

final class FriendsLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener
{
	final FriendsFragment fragment;
	
	FriendsLoadMoreListener(FriendsFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onLoadMoreRequested()
	{
		// Passes the last nextPage token. Falls back to the fragment's own id when no host is
		// attached.
		if (fragment.hostActivity != null)
		{
			fragment.getPresenter().loadNextPage(fragment.hostActivity.ugcUserId, fragment.nextPage);
		}
		else
		{
			fragment.getPresenter().loadNextPage(fragment.userId(), fragment.nextPage);
		}
	}
}
