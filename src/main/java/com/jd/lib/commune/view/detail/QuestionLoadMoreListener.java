package com.jd.lib.commune.view.detail;

import com.handmark.pulltorefresh.library.LoadMoreListener;
import com.jd.lib.commune.presenter.CommuneDetailPresenter;

final class QuestionLoadMoreListener implements LoadMoreListener
{
	final QuestionDetailFragment fragment;
	
	QuestionLoadMoreListener(QuestionDetailFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void loadMore()
	{
		// Skipped while loadingMore is set, so scrolling past the folded "show more" row loads
		// no further page.
		if (!fragment.loadingMore)
		{
			fragment.getPresenter().loadNextPage(false);
		}
	}
}
