package com.jd.lib.commune.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jd.lib.commune.model.adapter.CategoryViewHolder;

/**
 * Runs after layout because the first child's measured height is only known once the RecyclerView
 * has laid it out.
 */
final class ItemHeightAdjuster implements Runnable {
	final int availableHeight;
	final CategoryViewHolder item;
	final CategoryAnswerAdapter owner;

	ItemHeightAdjuster(CategoryAnswerAdapter paramCategoryAnswerAdapter, CategoryViewHolder paramCategoryViewHolder, int paramInt) {
		this.owner = paramCategoryAnswerAdapter;
		this.item = paramCategoryViewHolder;
		this.availableHeight = paramInt;
	}

	@Override
	public final void run() {
		RecyclerView localRecyclerView = null;
		View localItemView = this.item.itemView;
		if ((localItemView != null) && (localItemView.getParent() instanceof RecyclerView))
			localRecyclerView = (RecyclerView) localItemView.getParent();
		if (localRecyclerView != null) {
			View localFirstChild = localRecyclerView.getChildAt(0);
			// Nothing is resized unless the item sits in a RecyclerView with a first child, and
			// the context is an Activity.
			if ((localFirstChild != null) && (this.owner.mContext != null) && ((this.owner.mContext instanceof Activity)) && ((localItemView.getLayoutParams() instanceof RecyclerView.LayoutParams))) {
				RecyclerView.LayoutParams localLayoutParams = (RecyclerView.LayoutParams) localItemView.getLayoutParams();
				// fill the space left below the first child, or match the parent if none is left
				int i = this.availableHeight - localFirstChild.getMeasuredHeight();
				// -1 is MATCH_PARENT. For example, 1200 available minus a 400 px first child gives
				// 800 px, while 300 minus 400 gives -1.
				if (i <= 0)
					i = -1;
				localLayoutParams.height = i;
				localItemView.setLayoutParams(localLayoutParams);
			}
		}
	}
}
