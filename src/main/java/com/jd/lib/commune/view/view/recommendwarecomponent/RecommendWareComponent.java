/*
 * Horizontal scrolling list of recommended items: every constructor installs a horizontal
 * LinearLayoutManager, and setWares passes the data to one RecommendWareAdapter that is created
 * once and reused.
 */
package com.jd.lib.commune.view.view.recommendwarecomponent;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.jd.lib.commune.common.WareItem;
import com.jd.lib.commune.ui.BetterRecyclerView;

import java.util.List;

/**
 * 推荐商品控件
 */
public class RecommendWareComponent extends BetterRecyclerView
{
	private Context context;
	private LinearLayoutManager layoutManager;
	private RecommendWareAdapter adapter;

	public RecommendWareComponent(Context context)
	{
		super(context);
		init(context);
	}

	public RecommendWareComponent(Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public RecommendWareComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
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
	public final void setWares(List<WareItem> wareItems) {
		if (wareItems == null || wareItems.size() <= 0) {
			return;
		}
		if (adapter == null)
		{
			adapter = new RecommendWareAdapter(wareItems);
			setAdapter(adapter);
		}
		else
		{
			adapter.setNewData(wareItems);
		}
	}

	interface Callback
	{
	}
}
