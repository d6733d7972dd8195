/*
 * A Runnable that stretches one answer item to fill the RecyclerView space left under the list's
 * first child. It reads the parent and that child's measured height, so it only has an effect once
 * the item is attached and measured. It does nothing when there is no RecyclerView parent or first
 * child, when the context is not an Activity, or when the params are of another type.
 */
package com.jd.lib.commune.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jd.lib.commune.model.adapter.CategoryViewHolder;

final class ItemHeightAdjuster implements Runnable {
	final int availableHeight;
	final CategoryViewHolder item;
	final CategoryAnswerAdapter owner;

	ItemHeightAdjuster(CategoryAnswerAdapter owner, CategoryViewHolder item, int availableHeight) {
		this.owner = owner;
		this.item = item;
		this.availableHeight = availableHeight;
	}

	@Override
	public final void run() {
		RecyclerView recyclerView = null;
		View itemView = this.item.itemView;
		if ((itemView != null) && (itemView.getParent() instanceof RecyclerView))
			recyclerView = (RecyclerView) itemView.getParent();
		if (recyclerView != null) {
			View firstChild = recyclerView.getChildAt(0);
			if ((firstChild != null) && (this.owner.mContext != null) && ((this.owner.mContext instanceof Activity)) && ((itemView.getLayoutParams() instanceof RecyclerView.LayoutParams))) {
				RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
				// fill the space left below the first child, or match the parent if none is left
				int height = this.availableHeight - firstChild.getMeasuredHeight();
				// Example: 1600 available minus a 400-pixel first child gives 1200. A 1700-pixel
				// child gives -100, which is replaced by -1 (MATCH_PARENT).
				if (height <= 0)
					height = -1;
				layoutParams.height = height;
				itemView.setLayoutParams(layoutParams);
			}
		}
	}
}
