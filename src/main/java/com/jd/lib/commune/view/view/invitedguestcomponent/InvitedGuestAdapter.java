/*
 * Binds invited-guest entries to cards of one layout type. Each item registered under type 0
 * inflates commune_invited_guest_item, and convert copies head image, nick name and profession
 * from the Guest inside an ActDetailGuestItem.
 */
package com.jd.lib.commune.view.view.invitedguestcomponent;

import android.widget.ImageView;

import com.jd.lib.commune.R;
import com.jd.lib.commune.common.WareItem;
import com.jd.lib.commune.model.entity.Guest;
import com.jd.lib.commune.mvp.adapter.ActDetailGuestItem;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;

import java.util.List;

/**
 * One guest card per item of the horizontal guest row: the guest's head image, nick name and
 * profession.
 */
final class InvitedGuestAdapter extends BaseMultiItemQuickAdapter<WareItem, BaseViewHolder>
{
	/**
	 * The only view type. The base adapter looks up commune_invited_guest_item by this value.
	 */
	static final int GUEST_ITEM = 0;

	InvitedGuestAdapter(List<WareItem> data)
	{
		super(data);
		addItemType(GUEST_ITEM, R.layout.commune_invited_guest_item);
	}

	@Override
	protected final void convert(BaseViewHolder helper, WareItem item)
	{
		// Other WareItem kinds get no text or image set here.
		if (item instanceof ActDetailGuestItem)
		{
			// guest must be non-null, or the next line throws.
			Guest guest = ((ActDetailGuestItem) item).guest;
			JDImageUtils.displayImage(guest.headImg, (ImageView) helper.getView(R.id.invited_guest_head));
			helper.setText(R.id.invited_guest_name, guest.nickName);
			helper.setText(R.id.invited_guest_profession, guest.profession);
		}
	}
}
