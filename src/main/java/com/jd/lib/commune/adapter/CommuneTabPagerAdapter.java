/*
 * Pager adapter for the friends tabs. Titles come from the supplied list, and each position maps
 * to a fragment built for the given sku. With the extra tab the order is recommend, friends,
 * follow; without it the order is friends, then follow.
 */
package com.jd.lib.commune.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.jd.lib.commune.view.detail.FriendsFollowFragment;
import com.jd.lib.commune.view.detail.FriendsFragment;
import com.jd.lib.commune.view.detail.FriendsRecommendFragment;

import java.util.ArrayList;

public final class CommuneTabPagerAdapter extends FragmentPagerAdapter
{
	private ArrayList<String> pageTitles;//tab标题
	private boolean hasExtraTab;
	private String sku;

	public CommuneTabPagerAdapter(FragmentManager fragmentManager, ArrayList<String> pageTitles, boolean hasExtraTab, String sku)
	{
		super(fragmentManager);
		this.pageTitles = pageTitles;
		this.hasExtraTab = hasExtraTab;
		this.sku = sku;
	}

	@Override
	public final CharSequence getPageTitle(int pos)
	{
		return this.pageTitles.get(pos);
	}

	/**
	 * FragmentPagerAdapter calls this only when it has no fragment for the position yet, so each
	 * call builds a new instance.
	 */
	@Override
	public final Fragment getItem(int pos)
	{
		// The title list sets getCount, so it must hold three entries when hasExtraTab is true and
		// two otherwise. Any position past the mapped ones returns null.
		if (this.hasExtraTab)
		{
			switch (pos)
			{
				case 0:
					return FriendsRecommendFragment.newInstance(this.sku);
				case 1:
					return FriendsFragment.newInstance(this.sku);
				case 2:
					return FriendsFollowFragment.newInstance(this.sku);
				default:
					return null;
			}
		}
		else
		{
			switch (pos)
			{
				case 0:
					return FriendsFragment.newInstance(this.sku);
				case 1:
					return FriendsFollowFragment.newInstance(this.sku);
				default:
					return null;
			}
		}
	}

	@Override
	public final int getItemPosition(Object o)
	{
		return super.getItemPosition(o);
	}

	@Override
	public final void setPrimaryItem(ViewGroup viewGroup, int pos, Object o)
	{
		super.setPrimaryItem(viewGroup, pos, o);
	}

	@Override
	public final int getCount()
	{
		return this.pageTitles.size();
	}
}
