/*
 * Shows the user's question and answer records in two tabs above a pull-to-refresh list that can
 * load more. onCreate wires the title, tab and list listeners, then asks the presenter for the
 * question list. The presenter answers through showFilteredList, showList and refreshList. Each
 * builds one shared adapter on the first data and afterwards only notifies it. tabIndex decides
 * which list type the adapter renders and which late results are dropped, and isRefresh decides
 * whether the pull-to-refresh header is closed.
 */
package com.jd.lib.commune.view.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshLoadMoreRecyclerView;
import com.jd.lib.commune.R;
import com.jd.lib.commune.mvp.adapter.QaListAdapter;
import com.jd.lib.commune.mvp.presenter.CommunePersonalPresenter;
import com.jd.lib.commune.mvp.view.CommunePersonalView;
import com.jd.lib.commune.model.entity.BaseEntity;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.widget.JDCommonTitle;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;

public class CommunePersonalActivity extends MvpBaseActivity<CommunePersonalPresenter, Object> implements CommunePersonalView {
    TextView askTab;
    TextView answerTab;
    private PullToRefreshLoadMoreRecyclerView refreshView;
    View askTabView;
    private View tabView;
    QaListAdapter adapter;
    //0:提问记录，1：回答列表
    int tabIndex = 0;
    /**
     * When true, finishRefresh completes the pull-to-refresh header and clears this flag, so later
     * callbacks don't complete it again.
     */
    boolean isRefresh = false;

    @Override
    protected BaseNavigator createNavigator() {
        return null;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new CommunePersonalPresenter(this);
    }

    @Override
    protected int createLayout() {
        return R.layout.commune_personal_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets this view before the listeners are set and before loadData at the
        // end, so its callbacks have a view to reach.
        getPresenter().attachUI(this);
        ((JDCommonTitle) findViewById(R.id.jd_common_title)).setOnTitleClickListener(new TitleClickListener(this));
        tabView = findViewById(R.id.commune_tabview);
        askTab = (TextView) findViewById(R.id.commune_personal_ask);
        answerTab = (TextView) findViewById(R.id.commune_personal_answer);
        askTabView = findViewById(R.id.commune_ask_tabview);
        ((ViewGroup) askTab.getParent()).setOnClickListener(new AskTabClickListener(this));
        ((ViewGroup) answerTab.getParent()).setOnClickListener(new AnswerTabClickListener(this));
        refreshView = (PullToRefreshLoadMoreRecyclerView) findViewById(R.id.commune_personal_recycle_view);
        refreshView.setOnRefreshListener(new RefreshListener(this));
        refreshView.setOnLoadMoreListener(new LoadMoreListener(this));
        // This tag is the same default that showFilteredList reads from the bundle's message;
        // reload is called after it.
        getPresenter().loadData("getMyQuestionList");
        getPresenter().reload();
        setPageId("QA_Personal");
    }

    @Override
    public final void showFilteredList(ArrayList<BaseEntity> data, Bundle bundle) {
        // A null bundle returns before finishRefresh, so the header is left as it was.
        if (refreshView == null || bundle == null) {
            return;
        }
        String tag = bundle.getString("message", "getMyQuestionList");
        // On a first load an answer-list tag switches to tab 1, and either tag makes the tab bar
        // visible.
        if (bundle.getBoolean("isFirstLoad")) {
            if ("getMyAnswerList".equals(tag)) {
                tabIndex = 1;
                if (adapter != null) {
                    adapter.setListType(1);
                }


                // Moves the indicator 110dp to sit under the answer tab, with a 1 ms duration so
                // the change looks instant.
                ObjectAnimator animator = ObjectAnimator.ofFloat(askTabView, "translationX", 0, DPIUtil.dip2px(110));
                animator.setDuration(1);
                animator.start();
                answerTab.setTextColor(getResources().getColor(com.weltetia.common.R.color.c_F23030));
                askTab.setTextColor(getResources().getColor(com.weltetia.common.R.color.c_232326));

            }
            askTabView.setVisibility(View.VISIBLE);
            tabView.setVisibility(View.VISIBLE);
        } else {
            // Since && binds before ||, this drops a result whose tag doesn't match the current
            // tab. For example, a question list that arrives while tabIndex is 1 is ignored.
            if ("getMyQuestionList".equals(tag) && tabIndex != 0 || "getMyAnswerList".equals(tag) && tabIndex != 1) {
                return;
            }
        }
        RecyclerView recyclerView = refreshView.getRefreshableView();
        // Only the first call hands its data list to the adapter; later calls ignore the data
        // argument, notify the existing adapter and scroll back to the top.
        if (adapter == null) {
            createAdapter(tabIndex, data);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(0);
        }
        finishRefresh();
    }

    @Override
    public final void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();

        }
        finishRefresh();
    }

    @Override
    public final void showList(ArrayList<BaseEntity> data) {

        // Same as the first-data branch of showFilteredList, but with no tag check and no scroll
        // to the top.
        if (adapter == null) {
            createAdapter(tabIndex, data);
            RecyclerView recyclerView = refreshView.getRefreshableView();
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        finishRefresh();
    }

    private void createAdapter(int index, ArrayList<BaseEntity> data) {
        // Index 0 gives list type 0; any other index gives type 1.
        if (index == 0) {
            adapter = new QaListAdapter(this, data, 0);
        } else {
            adapter = new QaListAdapter(this, data, 1);
        }
    }

    @Override
    public final void setLoadMoreState(String state) {
        // Maps the presenter's state strings to footer calls. "loading" does nothing, an unknown
        // string hides the footer as "reach_end_invisible" does, and a null state throws
        // NullPointerException in a switch on String.
        switch (state) {
            case "loading": {

            }
            break;
            case "loading_success": {
                refreshView.setLoadingMoreSucceed();

            }
            break;
            case "loading_failed": {
                refreshView.setLoadingMoreFailed();
            }
            break;
            case "reach_end": {
                refreshView.setReachEnd();

            }
            break;
            case "reset": {
                refreshView.resetFooter();

            }
            break;
            case "reach_end_invisible": {
                refreshView.setReachEndInvisible();

            }
            break;
            default: {
                refreshView.setReachEndInvisible();


            }

            break;
        }
    }


    /**
     * Every list callback ends here, so a refresh closes only after its data has reached the
     * adapter.
     */
    private void finishRefresh() {
        if (refreshView != null) {
            if (isRefresh) {
                refreshView.onRefreshComplete();
                isRefresh = false;
            }
        }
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

}
