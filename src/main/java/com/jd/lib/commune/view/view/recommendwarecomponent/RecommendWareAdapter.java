/*
 * Binds recommended products to cards of one layout type. Each item registered under type 0
 * inflates commune_recommend_ware_item, and convert copies the image URL and product name from the
 * RecommedProduct inside an ActDetailWareItem.
 */
package com.jd.lib.commune.view.view.recommendwarecomponent;

import android.widget.ImageView;

import com.jd.lib.commune.R;
import com.jd.lib.commune.common.WareItem;
import com.jd.lib.commune.model.entity.RecommedProduct;
import com.jd.lib.commune.mvp.adapter.ActDetailWareItem;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;

import java.util.List;

/**
 * One product card per item of the horizontal recommended-ware row: the product's image and name.
 */
final class RecommendWareAdapter extends BaseMultiItemQuickAdapter<WareItem, BaseViewHolder>
{
	/**
	 * The only view type. The base adapter looks up commune_recommend_ware_item by this value.
	 */
	static final int WARE_ITEM = 0;

	RecommendWareAdapter(List<WareItem> data)
	{
		super(data);
		addItemType(WARE_ITEM, R.layout.commune_recommend_ware_item);
	}

	@Override
	protected final void convert(BaseViewHolder helper, WareItem item)
	{
		// Other WareItem kinds get no text or image set here.
		if (item instanceof ActDetailWareItem)
		{
			// product must be non-null, or the next line throws.
			RecommedProduct product = ((ActDetailWareItem) item).product;
			JDImageUtils.displayImage(product.imgURL, (ImageView) helper.getView(R.id.recommend_ware_image));
			helper.setText(R.id.recommend_ware_name, product.productName);
		}
	}
}
