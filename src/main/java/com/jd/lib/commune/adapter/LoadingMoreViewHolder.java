/*
 * Holder for the load-more footer row that QuestionListAdapter creates for view type 3; it keeps a
 * reference to the adapter.
 */
package com.jd.lib.commune.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class LoadingMoreViewHolder extends RecyclerView.ViewHolder
{
	final QuestionListAdapter adapter;

	LoadingMoreViewHolder(QuestionListAdapter questionListAdapter, View view)
	{
		super(view);
		this.adapter = questionListAdapter;
	}
}
