/*
 * Shows a paged list of Q&A topics in a pull-to-refresh RecyclerView backed by TopicListPresenter.
 * onCreate reads sourceType, wires the title's back click and the pull refresh, then requests the
 * first page with refreshing already set. The presenter answers through showFloors, showErrorView
 * and setFooterState. The adapter is built on the first of these, and its load-more callback asks
 * the presenter for the next page.
 */
package com.jd.lib.commune.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.jd.lib.commune.R;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.mvp.adapter.TopicListAdapter;
import com.jd.lib.commune.mvp.navigator.TopicListNavigator;
import com.jd.lib.commune.mvp.presenter.TopicListPresenter;
import com.jd.lib.commune.mvp.ui.TopicListUI;
import com.jd.lib.commune.view.NetErrorView;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.widget.ITitleItem;
import com.weltetia.common.widget.JDCommonTitle;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;

/**
 * 问答的话题列表
 */
public class CommuneTopicListActivity extends MvpBaseActivity<TopicListPresenter,TopicListNavigator> implements TopicListUI {

    private PullToRefreshRecyclerView pullRefreshView;//刷新组件
    private RecyclerView recyclerView;//实际列表
    /**
     * Marks a pending first-page load, from a pull or from onCreate, so finishRefresh knows to
     * close the refresh header.
     */
    boolean refreshing = false;
    /**
     * Read from the intent and passed to the adapter.
     */
    private String sourceType;
    private TopicListAdapter adapter;



    protected BaseNavigator createNavigator() {
        return new TopicListNavigator();
    }

    protected BasePresenter createPresenter() {
        return new TopicListPresenter(getThisActivity());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenter().attachUI(this);
        setPageId("QA_ActivityList");


        if(getIntent()!=null)
        {
            sourceType = getIntent().getStringExtra("sourceType");
        }

        //顶部
        JDCommonTitle topTitle = (JDCommonTitle)findViewById(R.id.jd_common_title);
        topTitle.setOnTitleClickListener(new ITitleItem.OnTitleClickListener() {
            @Override
            public void onTitleClick(View v, int which) {
                // Only title item 101 is handled; it closes the screen, using the right-slide exit
                // animation when status bar tint is on.
                if(which == 101){
                    boolean statusBarTint = isStatusBarTintEnable();
                    getThisActivity().finish();
                    if (statusBarTint) {
                        overridePendingTransition(0, R.anim.exit_translate_right_out);
                    }
                }
            }
        });


        //中间
        pullRefreshView = (PullToRefreshRecyclerView)findViewById(R.id.commune_topic_list_recyclerview);
        recyclerView = pullRefreshView.getRefreshableView() ;
        recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));

        //刷新
        pullRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                refreshing = true;
                //刷新第一页数据
                getPresenter().getFirstPageData();
            }
        });

        // Set before the first request, so that the first showFloors or showErrorView also calls
        // onRefreshComplete.
        refreshing = true;

        //获取数据
        getPresenter().getFirstPageData();
    }

    protected int createLayout() {
        return R.layout.commune_topic_list_activity_layout;
    }

    @Override
    public void showFloors(ArrayList<BaseFloorView> itemList, int page) {
        // Page 1 either builds the adapter or swaps its data. Later pages pass no list and only
        // notify, so the adapter shows the list it already holds.
        if (page == 1){
            //第一页数据
            if (adapter == null ){
                adapter = createAdapter(itemList);
                recyclerView.setAdapter(adapter);
            }else {
                adapter.setNewData(itemList);
            }
        }else {
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }

        finishRefresh();
    }

    @Override
    public void showErrorView(ArrayList<BaseFloorView> itemList) {
        // An adapter is created if none exists yet, because the error view is shown as the
        // adapter's empty view.
        if (adapter == null ){
            adapter =  createAdapter(itemList);
            recyclerView.setAdapter(adapter);
        }
        NetErrorView netErrorView = new NetErrorView(getThisActivity());
        // Height is the screen height minus 49 dp.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DPIUtil.getHeight()-DPIUtil.dip2px(49));
        netErrorView.setLayoutParams(layoutParams);
        adapter.setEmptyView(netErrorView);

        finishRefresh();
    }

    private TopicListAdapter createAdapter(ArrayList<BaseFloorView> itemList){
        // Assigns the field as well as returning it; enabling load-more ties scrolling to the end
        // of the list to getNextPageData.
        adapter = new TopicListAdapter(getThisActivity(),itemList,sourceType);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getPresenter().getNextPageData();
            }
        });
        return adapter;
    }

    @Override
    public void setFooterState(String state) {
        // Every branch calls the adapter, so this must only run after showFloors or showErrorView
        // has created it. "reach_end" and any unknown state both end loading.
        switch (state){
            //数据加载完成
            case "loading_success" :
                adapter.loadMoreComplete();
                break;
            //数据加载失败
            case "loading_failed" :
                adapter.loadMoreFail();
                break;
            //如果没有更多
            case "reach_end":
            default:
                adapter.loadMoreEnd(true);
                break;
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    public boolean isRetain() {
        return false;
    }


    private void finishRefresh() {
        // Calls onRefreshComplete only while a load is marked, then clears the mark.
        if (pullRefreshView != null && refreshing) {
            pullRefreshView.onRefreshComplete();
            refreshing = false;
        }
    }

}
