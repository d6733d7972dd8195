/*
 * Horizontal scrolling list of guest items: every constructor installs a horizontal
 * LinearLayoutManager, and setGuests passes the data to one InvitedGuestAdapter that is created
 * once and reused.
 */
package com.jd.lib.commune.view.view.invitedguestcomponent;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.jd.lib.commune.common.WareItem;
import com.jd.lib.commune.ui.BetterRecyclerView;

import java.util.List;

/**
 * 横滑嘉宾列表
 */
public class InvitedGuestComponent extends BetterRecyclerView
{
	private Context context;
	private LinearLayoutManager layoutManager;
	private InvitedGuestAdapter adapter;

	public InvitedGuestComponent(Context context)
	{
		super(context);
		init(context);
	}

	public InvitedGuestComponent(Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public InvitedGuestComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * All three constructors call this, so the list scrolls horizontally however the view is
	 * created.
	 */
	private void init(Context context)
	{
		this.context = context;
		layoutManager = new LinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		setLayoutManager(layoutManager);
	}

	/**
	 * Null or empty lists are ignored and the current items stay shown; the first non-empty list
	 * creates and attaches the adapter, and later lists go to that same adapter through
	 * setNewData.
	 */
	public final void setGuests(List<WareItem> guestItems)
	{
		if (guestItems == null || guestItems.size() <= 0)
		{
			return;
		}
		if (adapter == null)
		{
			adapter = new InvitedGuestAdapter(guestItems);
			setAdapter(adapter);
		}
		else
		{
			adapter.setNewData(guestItems);
		}
	}

	interface Callback
	{
	}
}
