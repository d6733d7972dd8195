package com.jd.lib.commune.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder for the empty placeholder row. Its height is recomputed on every bind.
 */
final class EmptyViewHolder2 extends RecyclerView.ViewHolder
{
	final QuestionListAdapter adapter;

	EmptyViewHolder2(QuestionListAdapter questionListAdapter, View view)
	{
		super(view);
		this.adapter = questionListAdapter;
	}
}
