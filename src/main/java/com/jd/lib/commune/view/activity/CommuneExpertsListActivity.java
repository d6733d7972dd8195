/*
 * Shows a pull-to-refresh list of questions awaiting an answer. onCreate wires the title bar and
 * refresh control, marks a refresh as pending and asks ExpertsPresenter for the first page. The
 * presenter then calls back onFloorPage, showEmptyView, setFooterState, onItemRemoved and
 * addFooterSpace. The adapter is created on the first data callback and reused after that. A
 * registration on the shared EventBus, removed in onDestroy, lets red-point events toggle the
 * title badge and its notice bubble.
 */
package com.jd.lib.commune.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.jd.lib.commune.R;
import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.adapter.ExpertsQuestionAdapter;
import com.jd.lib.commune.navigator.QuestionNavigator;
import com.jd.lib.commune.presenter.ExpertsPresenter;
import com.jd.lib.commune.view2.FloorPagingView;
import com.jd.lib.commune.ui.CommuneCommonTitle;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.util.RedPointManager;
import com.jd.lib.commune.view.NetErrorView;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;

/**
 * 待解答问题列表activity
 * sourceType可以区分来源
 */

public class CommuneExpertsListActivity extends MvpBaseActivity<ExpertsPresenter, QuestionNavigator> implements FloorPagingView{
    private CommuneCommonTitle titleBar;
    /**
     * 小红点显示view（有消息）
     */
    private ImageView bubbleHintView;
    /**
     * titleRedPointLayout红点点容器，titleRedPointIcon为小红点图标
     */
    private View titleRedPointLayout;
       View titleRedPointIcon;
    /**
     * 小红点管理类
     */
    RedPointManager communeManager;

    private PullToRefreshRecyclerView refreshLayout;
    private RecyclerView recyclerView;
    private ExpertsQuestionAdapter adapter;
     /**
     * 标记列表来源
     */
    String sourceType;

    /**
     * Set before the first page request in onCreate; finishRefresh only completes the refresh
     * control while it is true.
     */
    boolean refreshing = false;

    @Override
    protected BasePresenter createPresenter() {
        return new ExpertsPresenter(getThisActivity());
    }

    @Override
    protected BaseNavigator createNavigator() {
        return new QuestionNavigator();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public boolean isRetain() {
        return false;
    }

    @Override
    protected int createLayout() {
        return R.layout.commune_category_list_layout;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        communeManager = RedPointManager.getInstance();
        // The UI is attached before any data is requested, so the presenter's callbacks have a
        // target.
        getPresenter().attachUI(this);
        titleBar = findViewById(R.id.commune_title);
        bubbleHintView=findViewById(R.id.commune_bubble_hint_view);
        titleRedPointLayout=titleBar.findViewById(R.id.common_title_redpoint_layout);
        titleRedPointIcon=titleBar.findViewById(R.id.common_title_redpoint_icon);
        TextView titleTv = titleBar.getTitleText();
        if (titleTv != null) {
            titleTv.setText(getString(R.string.commune_expert_await_answer));
        }
        titleBar.setTitleListener(new ExpertsTitleListener(this));
        refreshLayout = findViewById(R.id.commune_category_list_recylerview);
        recyclerView = refreshLayout.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        refreshLayout.setOnRefreshListener(new ExpertsRefreshListener(this));
        setPageId("QA_ExpertQA");
        // Must be set before getFirstPageData so that the data callback's finishRefresh closes the
        // refresh control.
        refreshing = true;
        getPresenter().getFirstPageData();
        Intent intent = getIntent();
        if (intent != null) {
            sourceType = intent.getStringExtra("sourceType");
        }
        // The isRegistered check matters because EventBus throws if the same subscriber registers
        // twice.
        if (!CommuneDialogs.getEventBus().isRegistered(this)) {
            CommuneDialogs.getEventBus().register(this);
        }
        if (LoginUserBase.hasLogin()) {
            communeManager.refreshRedPoint(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override//第一次获得列表页数据并填充，上拉获得更多数据填充
    public final void onFloorPage(ArrayList<BaseFloorView> list, int activeBid) {
        // An activeBid of 1 means a first page: it creates the adapter, or removes old footers and
        // replaces the data so footers do not stack. Any other value only refreshes the existing
        // adapter and ignores the list argument.
        if (activeBid == 1) {
            if (adapter == null) {
                adapter = createAdapter(list);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.removeAllFooterView();
                adapter.setNewData(list);
            }
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        finishRefresh();
    }

    @Override//空视图
    public final void showEmptyView(ArrayList<BaseFloorView> floorDataList) {
        // An adapter is created first if needed, because the empty view is shown through it.
        if (adapter == null) {
            adapter = createAdapter(floorDataList);
            recyclerView.setAdapter(adapter);
        }
        NetErrorView emptyView = new NetErrorView(getThisActivity());
        // The empty view fills the screen height minus 49 dp.
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (DPIUtil.getHeight(CommuneExpertsListActivity.this) - DPIUtil.dip2px(49))));
        adapter.setEmptyView(emptyView);
        finishRefresh();
    }

    /**
     * 显示问题列表的adapter
     */
    private ExpertsQuestionAdapter createAdapter(ArrayList<BaseFloorView> list) {
        // Also assigns the field; callers assign the returned adapter again.
        adapter = new ExpertsQuestionAdapter(getThisActivity(), list, sourceType);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new ExpertsLoadMoreListener(this));
        return adapter;
    }

    @Override
    public void setFooterState(String footerState) {
        if (adapter != null) {
            // Unknown states are treated like "reach_end" and end load-more.
            switch (footerState) {
                case "loading_failed":
                    adapter.loadMoreFail();
                    break;
                case "reach_end":
                    adapter.loadMoreEnd(true);
                    break;
                case "loading_success":
                    adapter.loadMoreComplete();
                    break;
                default:
                    adapter.loadMoreEnd(true);
                    break;
            }
        }
    }
    @Override
    public final void onItemRemoved(int position) {
        if (adapter != null) {
            adapter.notifyItemRemoved(position);
        }
    }

    @Override//列表条目多于一个时在尾部加上占位view
    public final void addFooterSpace() {
        // The 47 dp spacer is only added when the adapter reports more than one item.
        if (adapter != null&&adapter.getItemCount()>1) {
            View footerView = new View(getThisActivity());
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(47));
            footerView.setLayoutParams(layoutParams);
            adapter.addFooterView(footerView);
        }
    }

    private void finishRefresh() {
        // Completes the refresh control only once for each pending refresh.
        if (refreshLayout != null && refreshing) {
            refreshLayout.onRefreshComplete();
            refreshing = false;
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        CommuneDialogs.getEventBus().unregister(this);
        super.onDestroy();
    }

    /**
     * The onEventMainThread name makes EventBus deliver these events on the main thread, where the
     * views are changed.
     */
    public void onEventMainThread(ExtraHolder extra) {
        switch (extra.getName()){
            case "SHOW_RED_POINT":
                // The bubble is only shown when the red point was hidden, so a repeat event does
                // not show it again.
                if (titleRedPointIcon.getVisibility()==View.GONE) {
                    titleBar.setRedPointIconVisibility(View.VISIBLE);
                    communeManager.showNoticeBubble(extra,
                            bubbleHintView,
                            titleRedPointLayout);
                }
                break;
            case "HIDE_RED_POINT":
                titleBar.setRedPointIconVisibility(View.GONE);
                //同时隐藏气泡
                CommuneDialogs.hideView(bubbleHintView);
                break;
        }
    }
}
