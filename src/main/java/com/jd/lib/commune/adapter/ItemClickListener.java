package com.jd.lib.commune.adapter;

import android.view.View;

/**
 * Reports the tab at the holder's layout position to the owner's listener when the item is
 * clicked.
 */
final class ItemClickListener implements View.OnClickListener {
	final TabAdapter.TabViewHolder holder;
	final TabAdapter owner;

	ItemClickListener(TabAdapter paramTabAdapter, TabAdapter.TabViewHolder paramTabViewHolder) {
		this.owner = paramTabAdapter;
		this.holder = paramTabViewHolder;
	}

	@Override
	public final void onClick(View paramView) {
		// The position is read at click time, so it reflects later moves rather than the position
		// at bind time.
		int i = this.holder.getLayoutPosition();
		TabAdapter.OnTabClickListener localOnTabClickListener = this.owner.listener;
		View localView = this.holder.itemView;
		localOnTabClickListener.onTabSelected(i);
	}
}
