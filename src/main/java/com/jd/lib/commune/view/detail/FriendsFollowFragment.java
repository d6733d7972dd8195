/*
 * Shows the users an account follows as a paged pull-to-refresh list and lets the viewer follow or
 * unfollow each one. onCreateViews builds the list and asks the presenter for the first page, and
 * the presenter answers through onFriendsLoaded, finishLoading, showLoadMoreFooter and
 * setFooterState. The refresh and load-more listeners read and write paging state kept in package
 * fields. nextCursor holds the cursor from the last response, and isRefreshing is set by a pull
 * and cleared by finishRefresh. A row tap reaches onResult, which records the row and account and
 * then either follows at once or asks for confirmation; onFollowResult applies the new state to
 * that row.
 */
package com.jd.lib.commune.view.detail;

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
import com.jd.lib.commune.adapter.FollowListAdapter;
import com.jd.lib.commune.event.UploadResultListener;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.entity.CommuneFollowResult;
import com.jd.lib.commune.model.entity.CommuneFriendsFansAndFollowInfo;
import com.jd.lib.commune.presenter.FriendsFollowPresenter;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.view.NetErrorView;
import com.jd.lib.commune.view.activity.CommuneFriendsActivity;
import com.jd.lib.commune.view2.CommuneFollowView;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.unification.navigationbar.JDTabFragment;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.sdk.jdtoast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注列表Fragment
 *
 */
public final class FriendsFollowFragment extends JDTabFragment<FriendsFollowPresenter, Object> implements UploadResultListener, CommuneFollowView {
    /**
     * Every instance shares this field, and each newInstance call overwrites it; userId falls back
     * to it only when no arguments are set.
     */
    static String ugcUserId = null;

    /** This page's own user: the id in its arguments, else the static one. */
    final String userId() {
        // When arguments exist but lack the key, Bundle.getString yields null rather than the
        // static id.
        return getArguments() != null ? getArguments().getString("UgcUserId") : ugcUserId;
    }

    private PullToRefreshLoadMoreRecyclerView refreshLayout = null;
    private RecyclerView recyclerView = null;

    boolean isRefreshing = false;
    private FollowListAdapter adapter = null;
    /**
     * Row index of the last tapped item, -1 until a tap; onFollowResult updates only this row.
     */
    private int followPosition = -1;
    /**
     * Paging cursor sent by load-more; it starts at "0" and each onFriendsLoaded replaces it.
     */
    String nextCursor = "0";
    private String requestInfo = null; // 本页请求信息

    private String targetUserId = null; // 正在操作的账户ID，用于统计

    /**
     * Set from the first page's hasMore string and sent in tracking as 1 for true and 2 for false.
     */
    private boolean hasMore = true;

    /**
     * Set only when the host is a CommuneFriendsActivity and cleared on detach; the listeners
     * check it to choose which id to load.
     */
    CommuneFriendsActivity activity = null;

    private NetErrorView netErrorView = null;

    private View footerView = null;

    @SuppressWarnings("WeakerAccess")
    public FriendsFollowFragment() {
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return new FriendsFollowPresenter(getContext());
    }

    /**
     * The id is stored under "UgcUserId" in the arguments and also in the static field. The
     * arguments are the value onCreateViews reads.
     */
    public static FriendsFollowFragment newInstance(String ugcUserId) {
        Bundle args = new Bundle();
        FriendsFollowFragment fragment = new FriendsFollowFragment();
        args.putString("UgcUserId", ugcUserId);
        fragment.setArguments(args);
        FriendsFollowFragment.ugcUserId = ugcUserId;
        return fragment;
    }

    @Override
    public View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState) {

        View rootView = ImageUtil.inflate(R.layout.commune_frag_friends_follow, null, false);


        refreshLayout = (PullToRefreshLoadMoreRecyclerView) rootView.findViewById(R.id.commune_friends_recycle);
        recyclerView = refreshLayout.getRefreshableView();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAnimation(null);

        netErrorView = (NetErrorView) rootView.findViewById(R.id.commune_friends_net_error);
        // Inflated once here and reused by every showLoadMoreFooter call.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.commune_friends_item_list_footer, null, false);

        // Refresh is wired here, but load-more is wired only when the first page creates the
        // adapter.
        refreshLayout.setOnRefreshListener(new FollowRefreshListener(this));

        FriendsFollowPresenter presenter = getPresenter();
        // The first load always uses cursor "0" and the id from the arguments.
        presenter.loadFirstPage(userId(), "0");

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the first reference it sees; onDetach resets it so a later attach can set it
        // again.
        if (FriendsFollowFragment.this.activity == null) {
            try {
                if (activity instanceof CommuneFriendsActivity)
                    this.activity = (CommuneFriendsActivity) activity;
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFriendsLoaded(ArrayList<BaseFloorView> list, int page, String hasMore, String nextCursor, String requestInfo) {
        this.nextCursor = nextCursor; // 记录游标，用于下次请求
        this.requestInfo = requestInfo;
        netErrorView.setVisibility(View.GONE);
        // For page 1, the adapter, its load-more listener and hasMore are set up only on the first
        // response; later page-1 results just swap the list.
        if (page == 1) {
            if (adapter == null) {
                adapter = new FollowListAdapter(getContext(), list);
                adapter.setListener(this);
                this.hasMore = "true".equals(hasMore);
                adapter.setSelf(this.hasMore);
                adapter.setEnableLoadMore(true);
                adapter.setOnLoadMoreListener(new FollowLoadMoreListener(this));
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setNewData(list);
            }

            // Drops any footer left by showLoadMoreFooter once fresh data arrives.
            if (adapter.getFooterLayoutCount() != 0) {
                adapter.removeAllFooterView();
            }

        } else {
            // Other pages only redraw the adapter's current data; this branch does not read the
            // list argument.
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }

        // Ends the pull indicator only when a pull started it; the initial load leaves
        // isRefreshing false.
        finishRefresh();
    }

    @Override
    public void finishLoading() {
        finishRefresh();
    }

    @Override
    public void showLoadMoreFooter() {
        // Skips when the page is not visible; clearing footers first keeps footerView from being
        // added twice.
        if (isVisible()) {
            if (adapter != null && adapter.getFooterLayoutCount() != 0) {
                adapter.removeAllFooterView();
            }
            if (adapter != null)
                adapter.addFooterView(footerView);
        }
    }

    @Override
    public void onFollowResult(CommuneFollowResult.CommuneFollowInfo followInfo) {
        // "0" means success; any other code shows resultMsg as a toast and leaves the row alone.
        if ("0".equals(followInfo.resultCode)) {
            if (followPosition != -1 && adapter != null) {
                List<BaseFloorView> followList = adapter.getData();
                // Checks bounds because followPosition may point past a list that has since
                // changed; the row is redrawn even when it is not a follow item.
                if (followList != null && followList.size() > followPosition) {
                    BaseFloorView baseItem = followList.get(followPosition);
                    if (baseItem != null) {
                        if (baseItem instanceof CommuneFriendsFansAndFollowInfo)
                            ((CommuneFriendsFansAndFollowInfo) baseItem).state = followInfo.state;
                    }
                    adapter.notifyItemChanged(followPosition);
                }
            }

            // Example: targetUserId "42", state "1" and hasMore true give "关注_42_1_1".
            String modelId = "关注_" + targetUserId + "_" + followInfo.state + "_" + (hasMore ? 1 : 2);
            CommuneMtaTracker.sendCommonData(getContext(), "QA_JDFriends_Follow", modelId, "QA_JDFriends");
        } else {
            ToastUtils.longToast(getContext(), followInfo.resultMsg);
        }
    }

    @Override
    public void setFooterState(String state) {
        if (adapter != null) {
            // An unknown state ends loading the same way as "reach_end".
            switch (state) {
                case "loading_failed":
                    adapter.loadMoreFail();
                    break;
                case "loading_success":
                    adapter.loadMoreComplete();
                    break;
                case "reach_end":
                    adapter.loadMoreEnd(true);
                    break;
                default:
                    adapter.loadMoreEnd(true);
                    break;
            }
        }
    }

    @Override
    public void clickNavigation(int id, int index, String tag) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    private void finishRefresh() {
        // The flag reset lets FollowRefreshListener accept the next pull.
        if (refreshLayout != null && isRefreshing) {
            refreshLayout.onRefreshComplete();
            isRefreshing = false;
        }
    }

    @Override
    public void onResult(String ugcUserId, String state, int position) {
        followPosition = position;
        targetUserId = ugcUserId;
        // States "1" and "3" ask for confirmation before unfollowing; every other state follows at
        // once.
        if ("1".equals(state) || "3".equals(state)) {
            // 取消关注
            final JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(getContext(),
                    getString(R.string.commune_friends_confirm_unfollow_user),
                    getString(R.string.commune_friends_unfollow_user),
                    getString(R.string.commune_friends_continue_user)
            );
            // The left button unfollows the id captured here and closes the dialog, while the
            // right one only closes it; each tap builds a new dialog.
            dialog.setOnLeftButtonClickListener(new UnfollowClickListener(this, ugcUserId, dialog));
            dialog.setOnRightButtonClickListener(new DismissClickListener(this, dialog));
            dialog.show();

        } else {
            getPresenter().setFollowMode(ugcUserId, "follow");
        }
    }

}
