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
		// A pull while refreshing is set does nothing. Otherwise both fragment hooks run before
		// the presenter reloads.
		if (!fragment.refreshing)
		{
			QuestionDetailFragment.access$300(fragment);
			QuestionDetailFragment.access$400(fragment);
			((CommuneDetailPresenter) fragment.getPresenter()).reloadData();
		}
	}
}
