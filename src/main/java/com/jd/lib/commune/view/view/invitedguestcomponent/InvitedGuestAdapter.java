package com.jd.lib.commune.view.view.invitedguestcomponent;

import com.jd.lib.commune.R;
import com.jd.lib.commune.common.WareItem;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;

import java.util.List;

/**
 * One guest card per item of the horizontal guest row. WareItem carries no display fields, so a
 * card shows its layout as it is.
 */
final class InvitedGuestAdapter extends BaseMultiItemQuickAdapter<WareItem, BaseViewHolder>
{
	static final int GUEST_ITEM = 0;

	InvitedGuestAdapter(List<WareItem> data)
	{
		super(data);
		addItemType(GUEST_ITEM, R.layout.commune_invited_guest_item);
	}

	@Override
	protected final void convert(BaseViewHolder helper, WareItem item)
	{
	}
}
