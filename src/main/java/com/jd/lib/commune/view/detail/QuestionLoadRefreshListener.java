package com.jd.lib.commune.view.detail;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.commune.presenter.CommuneDetailPresenter;

final class QuestionLoadRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView>
{
	final QuestionDetailFragment fragment;
	
	QuestionLoadRefreshListener(QuestionDetailFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onRefresh(PullToRefreshBase<RecyclerView> refreshView)
	{
		// A pull while refreshing is set does nothing. Otherwise refreshing is set, so that
		// refreshComplete ends the pull, and the presenter reloads.
		if (!fragment.refreshing)
		{
			fragment.refreshing = true;
			fragment.getPresenter().reloadData();
		}
	}
}
