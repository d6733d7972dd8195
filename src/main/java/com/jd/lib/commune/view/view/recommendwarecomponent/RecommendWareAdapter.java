package com.jd.lib.commune.view.view.recommendwarecomponent;

import com.jd.lib.commune.R;
import com.jd.lib.commune.common.WareItem;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;

import java.util.List;

/**
 * One product card per item of the horizontal recommended-ware row. WareItem carries no display
 * fields, so a card shows its layout as it is.
 */
final class RecommendWareAdapter extends BaseMultiItemQuickAdapter<WareItem, BaseViewHolder>
{
	static final int WARE_ITEM = 0;

	RecommendWareAdapter(List<WareItem> data)
	{
		super(data);
		addItemType(WARE_ITEM, R.layout.commune_recommend_ware_item);
	}

	@Override
	protected final void convert(BaseViewHolder helper, WareItem item)
	{
	}
}
