/*
 * Shows the products picked for a reply as type-21 rows with a name, an image and a delete button.
 * A delete drops the row from mData, notifies the removal, and then posts
 * SHOW_COMMUNE_CATEGORY_REPLY_PRODUCT_DELETED on CommuneDialogs' event bus.
 */
package com.jd.lib.commune.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.commune.R;
import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.adapter.CategoryViewHolder;
import com.jd.lib.commune.model.entity.WareInfoBean;
import com.jd.lib.commune.util.CommuneDialogs;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;
import com.weltetia.common.utils.JDImageUtils;

import java.util.List;

public final class ReplyProductAdapter extends BaseMultiItemQuickAdapter<WareInfoBean, CategoryViewHolder> {
	static void removeProduct(ReplyProductAdapter adapter, CategoryViewHolder holder) {
		int position = holder.getAdapterPosition();
		// The removal is skipped when the holder has no position (-1) or the index is past the
		// data. The event below is posted either way.
		if ((position >= 0) && (adapter.mData.size() > position)) {
			adapter.mData.remove(position);
			// Called after the list change, so the adapter's item count already matches when
			// RecyclerView handles the removal.
			adapter.notifyItemRemoved(position);
		}
		CommuneDialogs.getEventBus().post(new ExtraHolder("SHOW_COMMUNE_CATEGORY_REPLY_PRODUCT_DELETED"));
	}

	protected final void convert(CategoryViewHolder holder, WareInfoBean product) {
		switch (holder.getItemViewType()) {
			default:
				return;
			case 21:
				holder.setText(R.id.commune_product_item_name, product.wareName);
				SimpleDraweeView deleteView = (SimpleDraweeView) holder.getView(R.id.commune_product_item_delete);
				SimpleDraweeView imageView = (SimpleDraweeView) holder.getView(R.id.commune_product_item_image);
				JDImageUtils.displayImage(product.imgURL, imageView);
				// A new listener is set on each bind. Because it reads the position at click time,
				// it still finds the right row after earlier rows are removed.
				deleteView.setOnClickListener(new ProductDeleteListener(this, holder));

		}
	}

	protected final RecyclerView.ViewHolder createBaseViewHolder(View view) {
		return new CategoryViewHolder(view);
	}

	public ReplyProductAdapter(List<WareInfoBean> products) {
		super(products);
		// Only type 21 has a layout, and convert binds nothing for any other type.
		addItemType(21, R.layout.commune_reply_product_item);
	}
}
