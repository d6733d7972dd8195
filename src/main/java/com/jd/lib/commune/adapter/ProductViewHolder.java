/*
 * Holder for the product header row (view type 0); its item view is the CommuneProductView that
 * the adapter binds.
 */
package com.jd.lib.commune.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class ProductViewHolder extends RecyclerView.ViewHolder
{
	final QuestionListAdapter adapter;

	ProductViewHolder(QuestionListAdapter questionListAdapter, View view)
	{
		super(view);
		this.adapter = questionListAdapter;
	}
}
