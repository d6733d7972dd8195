/*
 * Holder for the network-error row that QuestionListAdapter creates for view type 6; it keeps a
 * reference to the adapter.
 */
package com.jd.lib.commune.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class NetErrorViewHolder extends RecyclerView.ViewHolder
{
	final QuestionListAdapter adapter;

	NetErrorViewHolder(QuestionListAdapter questionListAdapter, View view)
	{
		super(view);
		this.adapter = questionListAdapter;
	}
}
