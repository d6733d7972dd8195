/*
 * Shows a pull-to-refresh, paged list of user entries with follow buttons, backed by a
 * FansPresenter. onCreateViews builds the list, wires the refresh listener and requests the first
 * page; results come back through onFriendsLoaded, setFooterState, showLoadMoreFooter and
 * finishLoading. The paging token and the refreshing flag are shared with FriendsRefreshListener
 * and FriendsLoadMoreListener, which use hostActivity to choose the user id. A follow tap goes
 * through onResult, which either asks for unfollow confirmation in a dialog or follows at once,
 * and onFollowResult then updates the tapped row.
 */
package com.jd.lib.commune.view.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreRecyclerView;
import com.jd.lib.commune.R;
import com.jd.lib.commune.event.UploadResultListener;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.entity.CommuneFollowResult;
import com.jd.lib.commune.model.entity.CommuneFriendsFansAndFollowInfo;
import com.jd.lib.commune.adapter.FansListAdapter;
import com.jd.lib.commune.presenter.FansPresenter;
import com.jd.lib.commune.view2.CommuneFollowView;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.view.NetErrorView;
import com.jd.lib.commune.view.activity.CommuneFriendsActivity;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.unification.navigationbar.JDTabFragment;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.sdk.jdtoast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public final class FriendsFragment extends JDTabFragment<FansPresenter, Object> implements UploadResultListener, CommuneFollowView
{
	/**
	 * Written by every newInstance call and shared by all instances, so it holds the id of the
	 * most recently created fragment; an arguments bundle without the key gives null, not this
	 * value.
	 */
	static String ugcUserId = null;

	/** This page's own user: the id in its arguments, else the static one. */
	final String userId()
	{
		return getArguments() != null ? getArguments().getString("UgcUserId") : ugcUserId;
	}

	private PullToRefreshLoadMoreRecyclerView refreshLayout = null;
	private RecyclerView recyclerView = null;
	/**
	 * Set by FriendsRefreshListener when a pull starts and cleared by finishRefresh; while true,
	 * further pulls are ignored.
	 */
	boolean refreshing = false;
	private FansListAdapter adapter = null;
	/**
	 * Adapter row of the last follow tap, set in onResult and read in onFollowResult; -1 means no
	 * tap yet.
	 */
	private int followPosition = -1;
	/**
	 * Paging token from the latest onFriendsLoaded, handed back by FriendsLoadMoreListener; starts
	 * at "0", like the first-page request.
	 */
	String nextPage = "0";
	private String cursor = null;
	private String followUserId = null;
	/**
	 * Read from the tag only when the adapter is first built; it picks the last field, "1" or "2",
	 * of the follow tracking parameter.
	 */
	private boolean showFollowers = true;
	/**
	 * Set in onAttach only for a CommuneFriendsActivity and cleared in onDetach; the listeners use
	 * its ugcUserId when present.
	 */
	CommuneFriendsActivity hostActivity = null;
	private NetErrorView errorView = null;
	private View footerView = null;
	
	@Override
	@Nullable
	protected final BasePresenter createPresenter()
	{
		return new FansPresenter(getContext());
	}
	
	public static FriendsFragment newInstance(String ugcUserId)
	{
		Bundle arguments = new Bundle();
		FriendsFragment friendsFragment = new FriendsFragment();
		arguments.putString("UgcUserId", ugcUserId);
		friendsFragment.setArguments(arguments);
		// Also overwrites the static id shared by every instance.
		FriendsFragment.ugcUserId = ugcUserId;
		return friendsFragment;
	}
	
	@SuppressLint("InflateParams")
	@Override
	public final View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState)
	{
		@SuppressLint("InflateParams") View contentView = ImageUtil.inflate(R.layout.commune_frag_friends_fans, null, false);
		this.refreshLayout = (PullToRefreshLoadMoreRecyclerView) contentView.findViewById(R.id.commune_friends_recycle);
		this.recyclerView = refreshLayout.getRefreshableView();
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		recyclerView.setAnimation(null);
		this.errorView = (NetErrorView) contentView.findViewById(R.id.commune_friends_net_error);
		
		// Inflated once and reused by showLoadMoreFooter, which removes any existing footer before
		// adding it again.
		footerView = LayoutInflater.from(getActivity()).inflate(R.layout.commune_friends_item_list_footer, null, false);
		
		// 设置下拉刷新监听
		this.refreshLayout.setOnRefreshListener(new FriendsRefreshListener(FriendsFragment.this));
		// The first page is requested as soon as the view exists, with token "0".
		getPresenter().loadFirstPage(userId(), "0");
		return contentView;
	}
	
	@Override
	public final void onResume()
	{
		super.onResume();
	}
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}
	
	@Override
	public final void clickNavigation(int navigationId, int position, String floorName)
	{
	}
	
	@Override
	public final void onDetach()
	{
		super.onDetach();
		hostActivity = null;
	}
	
	@Override
	public final void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// An already set host is kept; any other activity type leaves it null.
		if (hostActivity == null)
		{
			try
			{
				if (activity instanceof CommuneFriendsActivity)
				{
					hostActivity = (CommuneFriendsActivity) activity;
				}
			}
			catch (ClassCastException cast_ex)
			{
				cast_ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Ends the pull animation only if a pull started it, and clears the flag so the next pull can
	 * load.
	 */
	private void finishRefresh()
	{
		if (refreshLayout != null && refreshing)
		{
			refreshLayout.onRefreshComplete();
			refreshing = false;
		}
	}
	
	@Override
	public final void onFriendsLoaded(ArrayList<BaseFloorView> data, int page, String showFollowersTag, String nextPage, String cursor)
	{
		this.nextPage = nextPage;
		this.cursor = cursor;
		this.errorView.setVisibility(View.GONE);
		
		// Page 1 replaces the list, building the adapter on first use; later pages only notify a
		// change and add no rows here.
		if (page == 1)
		{
			if (adapter == null)
			{
				adapter = new FansListAdapter(getContext(), data);
				adapter.setListener(this);
				// Only the exact tag "true" enables it; null or any other tag gives false.
				this.showFollowers = "true".equals(showFollowersTag);
				adapter.setSelf(this.showFollowers);
				adapter.setEnableLoadMore(true);
				adapter.setOnLoadMoreListener(new FriendsLoadMoreListener(FriendsFragment.this));
				recyclerView.setAdapter(adapter);
			}
			else
			{
				adapter.setNewData(data);
			}
			
			// A fresh first page drops any load-more footer left over from earlier paging.
			if (adapter.getFooterLayoutCount() != 0)
			{
				adapter.removeAllFooterView();
			}
		}
		else
		{
			if (adapter != null)
			{
				adapter.notifyDataSetChanged();
			}
		}
		// Any loaded page also ends a pending pull-to-refresh.
		finishRefresh();
	}
	
	@Override
	public final void finishLoading()
	{
		finishRefresh();
	}
	
	@Override
	public final void showLoadMoreFooter()
	{
		if (isVisible())
		{
			if (adapter != null && adapter.getFooterLayoutCount() != 0)
			{
				adapter.removeAllFooterView();
			}
			if (adapter != null)
			{
				adapter.addFooterView(footerView);
			}
		}
	}
	
	@Override
	public final void onFollowResult(CommuneFollowResult.CommuneFollowInfo result)
	{
		// Result code "0" counts as success; any other code shows the server message in a long
		// toast and leaves the row unchanged.
		if ("0".equals(result.resultCode))
		{
			if (followPosition != -1 && adapter != null)
			{
				List<BaseFloorView> data = adapter.getData();
				// The bounds check covers a list that shrank, for example by a refresh, between
				// the tap and the result.
				if (data != null && data.size() > followPosition)
				{
					BaseFloorView followObj = data.get(followPosition);
					if (followObj != null && followObj instanceof CommuneFriendsFansAndFollowInfo)
					{
						((CommuneFriendsFansAndFollowInfo) followObj).state = result.state;
					}
					
					// The row is redrawn even when it is not a follow-info item; its data is then
					// unchanged.
					adapter.notifyItemChanged(followPosition);
				}
			}
			
			// For followUserId "42", state "1" and showFollowers true, the parameter reads
			// 粉丝_42_1_1.
			String biParam = "粉丝_" + followUserId + "_" + result.state + "_" + (showFollowers ? "1" : "2");
			CommuneMtaTracker.sendCommonData(FriendsFragment.this.getContext(), "QA_JDFriends_Follow", biParam, "QA_JDFriends");
		}
		else
		{
			ToastUtils.longToast(getContext(), result.resultMsg);
		}
	}
	
	@Override
	public final void setFooterState(String state)
	{
		if (adapter != null)
		{
			// Unknown states are treated like "reach_end" and mark the end of loading.
			switch (state)
			{
				case "reach_end":
					adapter.loadMoreEnd(true);
					break;
				case "loading_success":
					adapter.loadMoreComplete();
					break;
				case "loading_failed":
					adapter.loadMoreFail();
					break;
				default:
					adapter.loadMoreEnd(true);
					break;
			}
		}
	}
	
	@Override
	public final void onResult(String user_id, String state, int position)
	{
		// Stored before any request, so onFollowResult can update this row and build its tracking
		// parameter.
		followPosition = position;
		followUserId = user_id;
		
		// States "1" and "3" ask for unfollow confirmation first; any other state sends a follow
		// request at once.
		if ("1".equals(state) || "3".equals(state))
		{
			JDDialog cancelAttentionDialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(getContext(), getString(R.string.commune_friends_confirm_unfollow_user), getString(R.string.commune_friends_unfollow_user), getString(R.string.commune_friends_continue_user));
			// The left button confirms the unfollow; the right button only closes the dialog.
			cancelAttentionDialog.setOnLeftButtonClickListener(new UnfollowConfirmListener(FriendsFragment.this, user_id, cancelAttentionDialog));
			cancelAttentionDialog.setOnRightButtonClickListener(new UnfollowCancelListener(FriendsFragment.this, cancelAttentionDialog));
			cancelAttentionDialog.show();
		}
		else
		{
			getPresenter().toggleFollow(user_id, "follow");
		}
	}
}
