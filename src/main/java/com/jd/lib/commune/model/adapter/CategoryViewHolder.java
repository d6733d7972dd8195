package com.jd.lib.commune.model.adapter;

import android.view.View;

import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;

/**
 * Adds no behaviour and gives the category list its own holder type.
 */
public final class CategoryViewHolder extends BaseViewHolder {

	/**
	 * Instantiates a new category view holder.
	 *
	 * @param itemView the item view
	 */
	public CategoryViewHolder(View itemView) {
		super(itemView);
	}

}
