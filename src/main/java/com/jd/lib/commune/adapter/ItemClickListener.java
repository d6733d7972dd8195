/*
 * Passes a tab tap to the owning TabAdapter's listener. The holder's layout position is read at
 * click time, not when the listener was created.
 */
package com.jd.lib.commune.adapter;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
	final TabAdapter.TabViewHolder holder;
	final TabAdapter owner;

	ItemClickListener(TabAdapter owner, TabAdapter.TabViewHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		int position = this.holder.getLayoutPosition();
		this.owner.listener.onTabSelected(position);
	}
}
