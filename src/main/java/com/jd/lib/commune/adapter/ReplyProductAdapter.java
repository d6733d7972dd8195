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

/**
 * A single item type (21) of WareInfoBean rows, each showing a name, an image and a delete button.
 */
public final class ReplyProductAdapter extends BaseMultiItemQuickAdapter<WareInfoBean, CategoryViewHolder> {
	static void removeProduct(ReplyProductAdapter paramReplyProductAdapter, CategoryViewHolder paramCategoryViewHolder) {
		// The position is read at click time. -1 for an unbound holder, or an index past the end,
		// skips removal.
		int i = paramCategoryViewHolder.getAdapterPosition();
		if ((i >= 0) && (paramReplyProductAdapter.mData.size() > i)) {
			paramReplyProductAdapter.mData.remove(i);
			// Removal is signalled per item, so later rows shift up by one without a full rebind.
			paramReplyProductAdapter.notifyItemRemoved(i);
		}
		// Posted even when nothing was removed, so receivers should read the list instead of
		// assuming it shrank.
		CommuneDialogs.getEventBus().post(new ExtraHolder("SHOW_COMMUNE_CATEGORY_REPLY_PRODUCT_DELETED"));
	}

	protected final void convert(CategoryViewHolder paramViewHolder, WareInfoBean paramObject) {
		switch (paramViewHolder.getItemViewType()) {
			default:
				return;
			case 21:
				paramViewHolder.setText(R.id.commune_product_item_name, paramObject.wareName);
				SimpleDraweeView localSimpleDraweeView = (SimpleDraweeView) paramViewHolder.getView(R.id.commune_product_item_delete);
				SimpleDraweeView imageView = (SimpleDraweeView) paramViewHolder.getView(R.id.commune_product_item_image);
				JDImageUtils.displayImage(paramObject.imgURL, imageView);
				// The listener keeps the holder, not a position, so the delete acts on wherever
				// the row is when clicked.
				localSimpleDraweeView.setOnClickListener(new ProductDeleteListener(this, paramViewHolder));

		}
	}

	protected final RecyclerView.ViewHolder createBaseViewHolder(View view) {
		return new CategoryViewHolder(view);
	}

	public ReplyProductAdapter(List<WareInfoBean> paramList) {
		super(paramList);
		addItemType(21, R.layout.commune_reply_product_item);
	}
}
