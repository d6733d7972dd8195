/*
 * Holder for the empty-list row (view type 2); the adapter sets its height while binding.
 */
package com.jd.lib.commune.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class QuestionListEmptyViewHolder extends RecyclerView.ViewHolder
{
	final QuestionListAdapter adapter;

	QuestionListEmptyViewHolder(QuestionListAdapter questionListAdapter, View view)
	{
		super(view);
		this.adapter = questionListAdapter;
	}
}
