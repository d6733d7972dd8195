/*
 * Shows the user's personal Q&A page: a pull-to-refresh list of floor items filled by
 * MyAnswerPresenter, with a tab bar that switches listType between 4 and 2. The presenter calls
 * back into showFloorData or showListData, which create the UserCenterAdapter on the first result
 * and replace its data after that. Paging is connected or disconnected by updateLoadMoreState
 * whenever data or presenter state changes. Events from other screens, such as answer changes,
 * attendance and auth results, update a single matching item in place and redraw only that row.
 * When the page stops, the exposure ids collected by the adapter are sent to tracking. Fields such
 * as refreshing, adapter and listType are package-visible, and the listener objects are built with
 * this activity.
 */
package com.jd.lib.commune.view.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.jd.lib.commune.R;
import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.event.IndexCallback;
import com.jd.lib.commune.event.ParamHolder;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.category.CommunityQuestionInfo;
import com.jd.lib.commune.model.entity.AuthInfo;
import com.jd.lib.commune.model.entity.QuestionWithProduct;
import com.jd.lib.commune.adapter.UserCenterAdapter;
import com.jd.lib.commune.presenter.MyAnswerPresenter;
import com.jd.lib.commune.view2.FloorItemView;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.view.NetErrorView;
import com.jd.lib.commune.view.view.PersonalTabView;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.baseRecycleAdapter.BaseQuickAdapter;
import com.weltetia.common.widget.JDCommonTitle;
import com.weltetia.corelib.utils.Log;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public class NewCommunePersonalActivity extends MvpBaseActivity<MyAnswerPresenter, Object> implements FloorItemView {


    PullToRefreshRecyclerView refreshLayout;
    PersonalTabView tabView;
    RelativeLayout.LayoutParams layoutParams;
    LinearLayoutManager layoutManager;
    UserCenterAdapter adapter;
    RecyclerView recyclerView;
    private String sourceType;
    private String questionMessage;
    private long startTime;
    private NetErrorView netErrorView;
    private String tabType;
    /**
     * True while a pull-to-refresh is running. finishRefresh completes the gesture only when this
     * is set, and setFooterState skips footer updates while it holds.
     */
    boolean refreshing = false;
    /**
     * listType is 4 when tabType is "1", 2 for any other tabType, and stays 0 when there is no
     * intent. tabHeight and itemSpacing are pixel sizes converted from dp in onCreate.
     */
    int tabHeight, itemSpacing, listType, topOffset;
    View scrollToTopView;
    private JDCommonTitle titleBar;


    protected BaseNavigator createNavigator() {
        return null;
    }

    protected int createLayout() {
        return R.layout.new_commune_personal_layout;
    }

    protected BasePresenter createPresenter() {
        return new MyAnswerPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same startTime goes to the presenter as its timestamp, to the adapter, and as
        // "timeStamp" to the reply screen.
        startTime = System.currentTimeMillis();
        getPresenter().attachUI(this);
        getPresenter().setTimeStamp(startTime);

        if (getIntent() != null) {
            sourceType = getIntent().getStringExtra("sourceType");
            tabType = getIntent().getStringExtra("tabType");
            if (TextUtils.equals("1", tabType)) {
                listType = 4;
            } else {
                listType = 2;
            }
        }

        itemSpacing = DPIUtil.dip2px(5.0f);
        tabHeight = DPIUtil.dip2px(46.0f);
        titleBar = findViewById(R.id.jd_common_title);
        TextView tv = titleBar.getTitleTextView();
        if (tv != null) {
            tv.setText(R.string.commune_center_title);
        }
        titleBar.setOnTitleClickListener(new PersonalBackClickListener(this));

        scrollToTopView = findViewById(R.id.lib_commune_scroll_to_top);
        netErrorView = findViewById(R.id.commune_personal_neterror);

        refreshLayout = findViewById(R.id.commune_personal_recycle_view);
        // Only pulling from the start is enabled; loading further pages goes through the adapter's
        // load-more listener instead.
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        recyclerView = refreshLayout.getRefreshableView();
        layoutManager = new LinearLayoutManager(getThisActivity());
        recyclerView.setLayoutManager(layoutManager);
        // scrollListener is set by a field initializer, which runs at construction, so it already
        // exists here even though it is declared further down.
        recyclerView.addOnScrollListener(scrollListener);

        refreshLayout.setOnRefreshListener(new PersonalRefreshListener(this));

        tabView = findViewById(R.id.commune_personal_tab);
        // layoutParams stays null unless the tab view sits in a RelativeLayout.
        if (tabView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            layoutParams = (RelativeLayout.LayoutParams) tabView.getLayoutParams();
        }

        scrollToTopView.setOnClickListener(new ScrollToTopClickListener(this));
        tabView.setTabChangeListener(tabListener);

        getPresenter().reset();
        setPageId("QA_Personal");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After the adapter flags that an answer was started from the type-4 list, the selected
        // question id is handed to the presenter once, and the flags are cleared so later resumes
        // do not repeat it.
        boolean needRequest = (listType == 4 && adapter != null && adapter.answering && !TextUtils.isEmpty(adapter.selectedQuestionId));
        if (needRequest) {
            getPresenter().setAnswerKeyword(adapter.selectedQuestionId);
            adapter.answering = false;
            adapter.selectedQuestionId = "";
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Both the fixed tab view and the copy held by the adapter reset their indicator, because
        // a configuration change can change their widths.
        if (tabView != null) {
            tabView.resetIndicator();
        }
        if (adapter != null && adapter.personalTabView != null) {
            adapter.personalTabView.resetIndicator();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (adapter != null) {
            int offset = adapter.getProductOffset();
            // An offset of -1 means nothing was exposed, so no event is sent for that kind.
            if (offset != -1) {
                StringBuilder ids = adapter.getProductIdsBuilder();
                CommuneMtaTracker.sendExposureEventWithPage(this, "QA_Personal_DetailExpo", offset + "_" + ids.toString(), "QA_Personal");
            }
            int questionOffset = adapter.getQuestionOffset();
            if (questionOffset != -1) {
                StringBuilder ids = adapter.getQuestionIdsBuilder();
                CommuneMtaTracker.sendExposureEventWithPage(this, "QA_Personal_CategoryDetailExpo", questionOffset + "_" + ids.toString(), "QA_Personal");
            }
        }
    }

    @Override
    public void showProgress() {
    }

    @Override
    public final void showFloorData(ArrayList<BaseFloorView> floorViewList, String questionMessage) {
        this.questionMessage = questionMessage;
        netErrorView.setVisibility(View.GONE);
        if (recyclerView != null) {
            // The first result creates the adapter. Later results jump back to the top and swap in
            // the new list instead of building a new adapter.
            if (adapter == null) {
                adapter = createAdapter(floorViewList);
                updateLoadMoreState();
                recyclerView.setAdapter(adapter);
            } else {
                recyclerView.scrollToPosition(0);
                updateLoadMoreState();
                adapter.setNewData(floorViewList);
            }
            finishRefresh();
        }
    }

    private void updateLoadMoreState() {
        if (adapter == null) {
            return;
        }
        // For type 4, load-more needs only hasMoreCommunityAnswers. For type 2, it needs both
        // isLoadingNextPage and hasMoreAnswers. Any other listType always disables it.
        boolean canLoadNext = ((listType == 4 && getPresenter().hasMoreCommunityAnswers) ||
                (listType == 2 && getPresenter().isLoadingNextPage() && getPresenter().hasMoreAnswers));
        if (canLoadNext) {
            adapter.setOnLoadMoreListener(loadMoreListener);
        } else {
            adapter.setEnableLoadMore(false);
            adapter.setOnLoadMoreListener(null);
        }
    }

    @Override
    public final void onLoadMoreChanged() {
        if (adapter != null) {
            updateLoadMoreState();
        }
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public final void showNetError() {
        // The tab bar is hidden while the error view is shown.
        if (tabView.getVisibility() == View.VISIBLE) {
            tabView.setVisibility(View.GONE);
        }
        netErrorView.setRetryListener(new RetryClickListener(this));
        netErrorView.setVisibility(View.VISIBLE);
        finishRefresh();
    }

    @Override
    public final void notifyDataChanged() {
        if (adapter != null) {
            updateLoadMoreState();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onAuthEvent(ExtraHolder holder) {
        // A null bundle runs nothing. With an AuthInfo, CommuneDialogs receives the restore task
        // along with the auth result; without one, the restore task runs right away.
        Bundle bundle = holder.getExtras();
        Runnable restoreTask = new PersonalRestoreRunnable(this, bundle);
        if (bundle != null) {
            AuthInfo info = bundle.getParcelable("authInfo");
            if (info != null) {
                CommuneDialogs.handleAuthResult(this, info, "QA_Detail", restoreTask);
            } else {
                restoreTask.run();
            }
        }
    }

    @Override
    public final void onQuestionAnswerChanged(ExtraHolder holder) {
        Bundle bundle = holder.getExtras();
        if (adapter == null || bundle == null) {
            return;
        }

        List<BaseFloorView> qData = adapter.getData();
        if (qData == null) {
            return;
        }

        String targetId = bundle.getString("questionID");
        String isAnswered = bundle.getString("isAnswered");
        int length = qData.size();
        // The loop looks for the first QuestionWithProduct whose id equals targetId and stops
        // after updating it. An empty targetId matches nothing.
        for (int i = 0; i < length; i++) {
            BaseFloorView ff = qData.get(i);
            if (!(ff instanceof QuestionWithProduct)) {
                continue;
            }
            QuestionWithProduct info = (QuestionWithProduct) ff;
            if (TextUtils.isEmpty(targetId) || !TextUtils.equals(info.id, targetId)) {
                continue;
            }
            // The count moves by one in the direction of the change. For example, "3" becomes "4"
            // when isAnswered is "1" and "2" otherwise.
            if (TextUtils.equals("1", isAnswered)) {
                info.isAnswered = "1";
                info.isAnsweredText = getString(R.string.commune_list_had_answered);
                try {
                    int count = Integer.parseInt(info.answerCount);
                    int newCount = count + 1;
                    info.answerCount = String.valueOf(newCount);
                } catch (Exception e) {
                    // A count that is not a number is left as it is; the answered flag and text
                    // are still updated.
                    boolean debug = Log.D;
                }
            } else {
                info.isAnswered = "0";
                info.isAnsweredText = "去回答";
                try {
                    int count = Integer.parseInt(info.answerCount);
                    int newCount = count - 1;
                    info.answerCount = String.valueOf(newCount);
                } catch (Exception e) {
                    boolean debug = Log.D;
                }
            }
            // Only the changed row is redrawn, not the whole list.
            adapter.notifyItemChanged(i);
            break;
        }
    }

    @Override
    public final void onQuestionAttended(ParamHolder holder) {
        Bundle bundle = holder.getExtras();
        if (adapter == null || bundle == null) {
            return;
        }

        List<BaseFloorView> qData = adapter.getData();
        if (qData == null) {
            return;
        }

        String targetId = bundle.getString("questionID");
        int length = qData.size();
        for (int i = 0; i < length; i++) {
            BaseFloorView ff = qData.get(i);
            if (!(ff instanceof CommunityQuestionInfo)) {
                continue;
            }
            CommunityQuestionInfo info = (CommunityQuestionInfo) ff;
            // Attending sets myAnswer to "1" and raises questionAttendCount by one, for example
            // "7" to "8". A count that is not a number is left unchanged.
            if (TextUtils.equals(info.questionId, targetId)) {
                info.myAnswer = "1";
                String countStr = info.questionAttendCount;
                try {
                    int attendCount = Integer.parseInt(countStr);
                    int newCount = attendCount + 1;
                    String newCountStr = String.valueOf(newCount);
                    info.questionAttendCount = newCountStr;
                } catch (Exception e) {
                    boolean debug = Log.D;
                }
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    private UserCenterAdapter createAdapter(ArrayList<BaseFloorView> floorViewList) {
        adapter = new UserCenterAdapter(this, floorViewList, sourceType, startTime);
        return adapter;
    }

    private void finishRefresh() {
        // Clearing refreshing after onRefreshComplete makes any later call do nothing until a new
        // refresh sets the flag again.
        if (refreshLayout != null && refreshing) {
            refreshLayout.onRefreshComplete();
            refreshing = false;
        }
    }

    private RecyclerView.OnScrollListener scrollListener = new PersonalScrollListener(this);
    private BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new PersonalLoadMoreListener(this);

    @Override
    public final void showListData(ArrayList<BaseFloorView> floorViewList) {
        netErrorView.setVisibility(View.GONE);
        if (recyclerView != null) {
            // The presenter is told the active list type before the adapter is given the new data.
            getPresenter().switchTab(listType);
            if (adapter == null) {
                adapter = createAdapter(floorViewList);
                adapter.setListType(listType);
                recyclerView.setAdapter(adapter);
            } else {
                recyclerView.scrollToPosition(0);
                adapter.setListType(listType);
                adapter.setNewData(floorViewList);
            }

            tabView.setSelectedTab(listType);
            // The adapter refresh is posted with a 200 ms delay, so it runs after the new data and
            // tab selection have been applied.
            post(new PersonalRefreshAdapterRunnable(this), 200);
            finishRefresh();
        }
    }

    IndexCallback tabListener = new SexChangeListener(this);

    @Override
    public void setFooterState(String state) {
        if (adapter == null) {
            return;
        }
        if (!refreshing) {
            // A new Handler posts the footer update to run later on this thread instead of inside
            // the current call.
            new Handler().post(new LoadMoreStateRunnable(this, state));
        }
    }



    public boolean isRetain() {
        return false;
    }

    /**
     * questionMessage comes from the most recent showFloorData call. The question fields are
     * copied only when a bundle is given, while message and timeStamp are always set.
     */
    public final void openReply(Bundle bundle) {
        Intent intent = new Intent(this, CommuneProductReplyActivity.class);
        intent.putExtra("message", questionMessage);
        if (bundle != null) {
            intent.putExtra("questionID", bundle.getString("questionID"));
            intent.putExtra("productSku", bundle.getString("productSku"));
            intent.putExtra("sourceType", bundle.getString("sourceType"));
            intent.putExtra("questionText", bundle.getString("questionText"));
        }
        intent.putExtra("timeStamp", startTime);
        startActivity(intent);
    }
}
