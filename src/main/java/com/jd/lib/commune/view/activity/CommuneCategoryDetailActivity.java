/*
 * Shows one question and its answer floors in a pull-to-refresh list and acts as the view that
 * QuestionDetailPresenter calls back into. onCreate reads the intent extras and wires the title
 * bar, list and listeners. When a question id is present, it registers for red-point events and
 * asks the presenter to load the question. The presenter's callbacks (showFloors, appendFloors,
 * showLoadResult, showExtras, applyArguments and others) build the single CategoryAnswerAdapter on
 * first use and then patch floor state in place: follow state, best answer and useful counts. The
 * back key leaves through exitPage, which can tell the personal follow list to drop this question,
 * and onStop reports the deepest answer floor reached.
 */
package com.jd.lib.commune.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.jd.lib.commune.R;
import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.category.BestAnswerResult;
import com.jd.lib.commune.model.category.CategoryDetailAnswer;
import com.jd.lib.commune.model.category.CategoryDetailQuestion;
import com.jd.lib.commune.model.category.CategoryExpertInfoDetail;
import com.jd.lib.commune.model.category.CategoryExpertInfoDetailReturn;
import com.jd.lib.commune.model.category.CategoryLabel;
import com.jd.lib.commune.model.entity.AuthInfo;
import com.jd.lib.commune.model.entity.SetUsefulResult;
import com.jd.lib.commune.model.entity.UsefulInfo;
import com.jd.lib.commune.adapter.CategoryAnswerAdapter;
import com.jd.lib.commune.navigator.ProfileNavigator;
import com.jd.lib.commune.presenter.QuestionDetailPresenter;
import com.jd.lib.commune.view2.FloorListView;
import com.jd.lib.commune.ui.CommuneCommonTitle;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.util.RedPointManager;
import com.jd.lib.commune.view.NetErrorView;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.sdk.jdtoast.ToastUtils;
import com.weltetia.sdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CommuneCategoryDetailActivity extends MvpBaseActivity<QuestionDetailPresenter, ProfileNavigator> implements FloorListView {
    /**
     * Looked up and given a click listener only when userCenterListType is not 0; otherwise it
     * stays null.
     */
    View goAnswerButton;
    String questionId;

    //这个分类是什么的分类，就存这个分类的Id
    String categoryId;
    /**
     * Filled by showFloors from the first label of the question floor when still empty; it is not
     * read from the intent.
     */
    String categoryName;

    CommuneCommonTitle titleBar;
    /**
     * Taken once at creation and handed to the presenter, the adapter and the auth request, so all
     * of them share one timestamp.
     */
    long startTime;

    private ImageView bubbleHintView;
    private View redPointLayout;
    View redPointIcon;
    RedPointManager dataManager;


    /**
     * Read from the intent and passed unchanged to the adapter constructor.
     */
    String sourceType;
    /**
     * 回答状态返回的提示信息
     */
    String tipMessage;
    /**
     * 个人中心列表类型
     */
    private int userCenterListType = -1;
    /**
     *列表位置
     */
    private int listPosition = -1;
    /**
     * Read only by exitPage. showExtras sets it true after a successful response whose type is not
     * "F", and false after an "F" response.
     */
    private boolean followed = false;
    /**
     * 是否需要刷新
     */
    boolean needsRefresh = false;

    /**
     * 回答的排序类型
     */
    String sortType = "0";

    /**
     * 对话框是否正在显示
     */
    boolean dialogShowing = false;

    /**
     * Set true by showLoadResult for code 0 and cleared again by showOperationMessage for codes 1
     * to 3.
     */
    boolean answerPending = false;

    CategoryAnswerAdapter adapter;


    /**
     * Kept only when the list's manager is a LinearLayoutManager; otherwise it stays null.
     */
    LinearLayoutManager layoutManager = null;
    /**
     * Holds only the first ShareInfo received, because showShare ignores later ones.
     */
    ShareInfo shareInfo = null;

    @Override
    protected BaseNavigator createNavigator() {
        return new ProfileNavigator();
    }

    @Override
    protected BasePresenter createPresenter() {
        return new QuestionDetailPresenter(this.getThisActivity());
    }

    private PullToRefreshRecyclerView pullToRefreshView;
    private RecyclerView recyclerView;

    @Override
    protected int createLayout() {
        return R.layout.commune_category_detail_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataManager = RedPointManager.getInstance();
        startTime = System.currentTimeMillis();
        // Attached before any load starts, so the presenter's callbacks can reach this view.
        getPresenter().attachUI(this);
        getPresenter().setTimeStamp(startTime);
        Intent intent = this.getIntent();
        if (null != intent) {
            questionId = intent.getStringExtra("questionID");
            categoryId = intent.getStringExtra("categoryId");
            // Defaults to -1 when the extra is missing. A value of 0 skips the go-answer button
            // and the answer-state query. A value of 2, combined with followed and a known
            // listPosition, makes exitPage post a removal event.
            userCenterListType = intent.getIntExtra("USER_CENTER_LIST_TYPE", -1);
            listPosition = intent.getIntExtra("position", -1);
            sourceType = intent.getStringExtra("sourceType");
        }
        titleBar = (CommuneCommonTitle) findViewById(R.id.commune_title);
        titleBar.initAnimators();
        bubbleHintView = (ImageView) findViewById(R.id.commune_bubble_hint_view);
        redPointLayout = titleBar.findViewById(R.id.common_title_redpoint_layout);
        redPointIcon = titleBar.findViewById(R.id.common_title_redpoint_icon);
        TextView centerView = titleBar.getTitleText();
        if (null != centerView) {
            centerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            centerView.setBackgroundResource(R.drawable.commune_title_icon);
        }
        titleBar.setTitleListener(new CategoryDetailTitleListener(this));

        pullToRefreshView = (PullToRefreshRecyclerView) findViewById(R.id.commune_category_detail_recylerview);
        recyclerView = pullToRefreshView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getThisActivity()));
        // With no item animator, notifyItemChanged redraws a floor in place instead of
        // cross-fading it.
        recyclerView.setItemAnimator(null);
        pullToRefreshView.setOnRefreshListener(new CategoryDetailRefreshListener(this));
        // Reads back the manager set just above so it can be cached in layoutManager for other
        // code that needs a LinearLayoutManager.
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (null != manager && manager instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) manager;
        }
        recyclerView.addOnScrollListener(new CategoryDetailScrollListener(this));
        if (userCenterListType != 0) {
            goAnswerButton = findViewById(R.id.commune_go_answer_button);
            goAnswerButton.setOnClickListener(new CategoryLoginClickListener(this));
        }
        //获取问题的信息，更新布局
        if (!TextUtils.isEmpty(questionId)) {
            // Registration is skipped if this activity is already registered. With an empty
            // question id the page never registers, so no red-point events arrive.
            if (!CommuneDialogs.getEventBus().isRegistered(this)) {
                CommuneDialogs.getEventBus().register(this);
            }
            // The presenter receives the question id through setCategoryId, not the categoryId
            // extra.
            getPresenter().setCategoryId(questionId);
            // Raised before loading so that the first showFloors or appendFloors call ends the
            // pull-to-refresh indicator through completeRefresh.
            pendingRefresh = true;
            getPresenter().loadQuestion(questionId);
            if (LoginUserBase.hasLogin()) {
                dataManager.refreshRedPoint(this);
            }
        }
        setPageId("QA_CategoryDetail");
    }

    @Override
    public String getPageParam() {
        // For example, categoryId "12" and questionId "34" give "12_34"; only a question id gives
        // "_34"; neither gives an empty string.
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(categoryId)) {
            builder.append(categoryId);
        }
        if (!TextUtils.isEmpty(questionId)) {
            builder.append("_").append(questionId);
        }
        return builder.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every return to the page, needsRefresh is cleared and sort type "1" falls back to
        // "0".
        this.needsRefresh = false;
        if (TextUtils.equals("1", sortType)) {
            sortType = "0";
        }
    }

    @Override
    public final void showFloors(ArrayList<BaseFloorView> floors, int scrollTo) {
        // A scrollTo of 1 means a full data set that replaces the list; any other value only
        // redraws the current data.
        if (scrollTo == 1) {
            if (null == adapter) {
                // The answer state is requested once, when the adapter is first created, and only
                // for a logged-in user on a list type other than 0.
                if (LoginUserBase.hasLogin() && 0 != userCenterListType) {
                    //获取回答状态
                    getPresenter().updateAnswerState(questionId, false);
                }
                adapter = createAdapter(floors);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setNewData(floors);
            }
            // When no category name is known, the first label of a leading question floor supplies
            // both name and id, overwriting the id from the intent. An empty label list leaves
            // both unchanged.
            if (TextUtils.isEmpty(categoryName) && floors.size() > 0) {
                BaseFloorView baseFloorView = floors.get(0);
                if (null != baseFloorView && baseFloorView instanceof CategoryDetailQuestion) {
                    CategoryDetailQuestion question = (CategoryDetailQuestion) baseFloorView;
                    List<CategoryLabel> labels = question.categoryLabelList;
                    if (labels != null && labels.size() > 0) {
                        CategoryLabel categoryLabel = labels.get(0);
                        categoryName = categoryLabel.categoryName;
                        categoryId = categoryLabel.categoryId;
                    }
                }
            }
            // Track info is pushed on every full load, so the adapter sees any id and name just
            // derived from the labels.
            adapter.setTrackInfo(questionId, categoryId, categoryName, getPresenter().isWareListSwitchOn());
        } else {
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
        }
        completeRefresh();
    }

    @Override
    public final void showBestAnswer(BestAnswerResult info, int floorNumber) {
        if (null == info) {
            return;
        }
        // Only a setBestStatus of "1" counts as success; anything else, including null, is handled
        // as failure.
        boolean bestStatus = "1".equals(info.setBestStatus);
        if (bestStatus) {
            if (null != adapter && null != adapter.getData()) {
                List<BaseFloorView> floors = adapter.getData();
                // Each answer floor gets optType "0" first, and only then is the floor at
                // floorNumber flagged as best, so no other floor keeps its previous optType.
                for (BaseFloorView floor : floors) {
                    if (floor instanceof CategoryDetailAnswer) {
                        CategoryDetailAnswer answer = (CategoryDetailAnswer) floor;
                        answer.optType = "0";
                    }
                }
                if (floorNumber < floors.size()) {
                    BaseFloorView baseFloorView = floors.get(floorNumber);
                    if (baseFloorView instanceof CategoryDetailAnswer) {
                        CategoryDetailAnswer answer = (CategoryDetailAnswer) baseFloorView;
                        answer.isBestAnswer = "1";
                        answer.optType = "0";
                    }
                }
                adapter.notifyDataSetChanged();
            }

            CommuneMtaTracker.sendExposureEvent(this, "QA_CategoryDetail_BestSuccessAuto", "QA_CategoryDetail");
        }
        // A server message takes priority; the local success or failure string is used only when
        // it is empty.
        if (!TextUtils.isEmpty(info.message)) {
            showToast(info.message);
        } else {
            if (bestStatus) {
                showToast(getString(R.string.commune_set_best_success));
            } else {
                showToast(getString(R.string.commune_set_best_failed));
            }
        }
    }


    @Override
    public final void showExtras(Bundle bundle) {
        // The bundle must not be null. A code of "0" means success; any other code, including a
        // missing one, shows the error toast.
        String code = bundle.getString("code");
        if (TextUtils.equals("0", code)) {
            String followType = bundle.getString("type");
            int position = bundle.getInt("position", -1);
            // A position of -1 or a missing adapter leaves the list untouched, but followed is not
            // changed in that case either.
            if (position != -1 && null != adapter) {
                BaseFloorView floor = adapter.getItem(position);
                if (floor != null && floor instanceof CategoryDetailQuestion) {
                    CategoryDetailQuestion detailQuestion = (CategoryDetailQuestion) floor;
                    // Type "F" marks the question as followed and shows the follow-success dialog;
                    // any other type marks it unfollowed.
                    if (TextUtils.equals("F", followType)) {
                        detailQuestion.setFollowState(true);
                        followed = false;
                        CommuneDialogs.showFollowSuccess(this);
                    } else {
                        detailQuestion.setFollowState(false);
                        followed = true;
                    }
                    adapter.notifyItemChanged(position);
                }
            }
        } else {
            String message = bundle.getString("message");
            if (TextUtils.isEmpty(message)) {
                message = getString(R.string.commune_follow_error_text);
            }
            ToastUtils.shortToast(this, message);
        }
    }


    @Override
    public final void showShare(ShareInfo shareInfo) {
        // Only the first share info is stored, so the left title image is switched to the share
        // icon once.
        if (null == this.shareInfo) {
            this.shareInfo = shareInfo;
            titleBar.setLeftImage(com.weltetia.common.R.drawable.common_share_selector);
        }
    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {
        // Needs the adapter to exist already. The expert dialog is built from the parcelable
        // "content" when present, otherwise from null, which gives empty texts.
        adapter.resetExpertIconShown();
        if (null != savedInstanceState) {
            CategoryExpertInfoDetail expertContent = savedInstanceState.getParcelable("content");
            if (null != expertContent) {
                showExpertDialog(expertContent.detail);
            } else {
                showExpertDialog(null);
            }
        } else {
            showExpertDialog(null);
        }
    }

    @Override
    public final void showEmptyState() {
        adapter.resetExpertIconShown();
    }

    /**
     * Shows the dialog when there is no detail or when showDetail passes CommuneDialogs.isFlagOn.
     * A null detail leaves title, content and button text as empty strings.
     */
    private void showExpertDialog(CategoryExpertInfoDetailReturn expertDetail) {
        if (null == expertDetail || CommuneDialogs.isFlagOn(expertDetail.showDetail)) {
            String title = "";
            String content = "";
            String btnText = "";
            if (null != expertDetail) {
                title = expertDetail.title;
                content = expertDetail.content;
                btnText = expertDetail.cancelBtnText;
            }
            final JDDialog dialog = CommuneDialogs.createExpertInfoDialog(this.getThisActivity(), title, content, btnText);
            dialog.setOnDismissListener(new CategoryDetailDismissListener(this));
            dialog.setOnLeftButtonClickListener(new CategoryDetailExpertCloseListener(this, dialog));
            // dialogShowing blocks a second dialog, and a finishing activity never shows one.
            if (!dialogShowing && !this.isFinishing()) {
                dialog.show();
            }
            // The flag is raised only if show actually took effect, so a dialog that was skipped
            // does not block later ones.
            if (dialog.isShowing()) {
                dialogShowing = true;
            }
        }
    }

    /**
     * 有认证信息时先处理认证，否则直接执行后续操作
     */
    @Override
    public final void showItem(ExtraHolder holder) {
        // The reply action runs either straight away or, when the extras carry auth info, through
        // handleAuthResult. A holder with no extras does nothing.
        final Runnable runnable = new OpenReplyRunnable(this);
        final Bundle bundle = holder.getExtras();
        if (null != bundle) {
            AuthInfo authInfo = bundle.getParcelable("authInfo");
            if (null != authInfo) {
                CommuneDialogs.handleAuthResult(this, authInfo, "QA_CategoryDetail", runnable);
            } else {
                runnable.run();
            }
        }
    }


    /**
     * Set true in onCreate and consumed by completeRefresh, so onRefreshComplete fires at most
     * once for each time it is raised.
     */
    boolean pendingRefresh = false;

    @Override
    public final void appendFloors(ArrayList<BaseFloorView> floors) {
        if (null == adapter) {
            adapter = createAdapter(floors);
            recyclerView.setAdapter(adapter);
        }
        // Despite the method name, no floors are added here. The adapter gets an empty view with
        // the error text, sized to fill the space below the title.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.commune_list_empty_item, null, false);
        TextView tvEmptyHint = (TextView) emptyView.findViewById(R.id.empty_item_tv1);
        tvEmptyHint.setText(getResources().getString(R.string.commune_error_text));
        int bottomHeight = 0;
        if (0 != userCenterListType) {
            bottomHeight = getResources().getDimensionPixelSize(R.dimen.commune_answer_bottom_height);
        }

        // Height is screen height minus the bottom bar (only when the list type is not 0), 49dp
        // and the status bar. For example, 1920 − 150 − 147 (49dp at density 3) − 72 = 1551 px.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DPIUtil.getHeight(this) - bottomHeight -
                        DPIUtil.dip2px(49) - UnStatusBarTintUtil.getStatusBarHeight(getThisActivity()));

        emptyView.setLayoutParams(params);
        adapter.setEmptyView(emptyView);
        completeRefresh();
    }


    @Override
    public final void showFloors(ArrayList<BaseFloorView> floors) {
        if (null == adapter) {
            adapter = createAdapter(floors);
            recyclerView.setAdapter(adapter);
        }
        // Same sizing as appendFloors, but the empty view is a NetErrorView.
        NetErrorView netErrorView = new NetErrorView(getThisActivity());
        int bottomHeight = 0;
        if (0 != userCenterListType) {
            bottomHeight = getResources().getDimensionPixelSize(R.dimen.commune_answer_bottom_height);
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DPIUtil.getHeight(this) - bottomHeight -
                        DPIUtil.dip2px(49) - UnStatusBarTintUtil.getStatusBarHeight(getThisActivity()));
        netErrorView.setLayoutParams(params);
        adapter.setEmptyView(netErrorView);
        completeRefresh();
    }

    private CategoryAnswerAdapter createAdapter(ArrayList<BaseFloorView> floors) {
        // Also assigns the adapter field, so callers that assign the return value store the same
        // object again.
        adapter = new CategoryAnswerAdapter(floors, startTime, sourceType);
        adapter.setEnableLoadMore(true);
        adapter.setWriteAnswerFlag(userCenterListType);
        adapter.setOnLoadMoreListener(new DetailLoadMoreListener(this));
        return adapter;
    }

    @Override
    public void setFooterState(String state) {
        if (null != adapter) {
            // Any state other than the first two is treated like "reach_end" and ends load-more.
            switch (state) {
                case "loading_success":
                    adapter.loadMoreComplete();
                    break;
                case "loading_failed":
                    adapter.loadMoreFail();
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
    public final void showLoadResult(int code, String message, boolean showToast) {
        if (getThisActivity() == null) {
            return;
        }
        switch (code) {
            // Code 0 means the user has not answered yet. The tip is stored, and the answer page
            // opens only when showToast is true.
            case 0:
                tipMessage = message;
                //用户未回答
                answerPending = true;
                if (showToast) {
                    openAnswerPage();
                }
                break;
            // Codes 1, 2 and 3 each fall back to their own resource string when the message is
            // empty, then hide the go-answer button and clear answerPending.
            case 1:
                if (TextUtils.isEmpty(message)) {
                    message = getResources().getString(R.string.
                            commune_write_answer_outdate);
                }
                showOperationMessage(showToast, message);
                break;
            case 2:
                if (TextUtils.isEmpty(message)) {
                    message = getResources().getString(R.string.
                            commune_write_category_answer_repeat_hint);
                }
                showOperationMessage(showToast, message);
                break;
            case 3:
                if (TextUtils.isEmpty(message)) {
                    message = getResources().getString(R.string.
                            commune_write_answer_repeat_hint);
                }
                showOperationMessage(showToast, message);
                break;
            default:
                break;
        }
        // The adapter receives the code together with the final message, including any fallback
        // string, and unknown codes pass through unchanged.
        if (null != adapter) {
            //把回答状态同步给列表
            adapter.setActionInfo(code, message);
        }
    }

    private void showOperationMessage(boolean showToast, String message) {
        if (showToast) {
            ToastUtils.shortToast(this, message);
        }
        answerPending = false;
        CommuneDialogs.hideView(goAnswerButton);
    }

    @Override
    public final void refreshView() {
        // Answer state is queried again on every refresh, with the same false flag used at first
        // load.
        getPresenter().updateAnswerState(questionId, false);
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }


    final void openAnswerPage() {
        // Passes 1 and the page's startTime to the auth request.
        CommuneDialogs.sendAuthRequest(this,
                1, startTime);
    }

    @Override
    public final void applyArguments(Bundle bundle) {
        final SetUsefulResult feedback = bundle.getParcelable("content");
        if (null != feedback && null != adapter) {
            String message = feedback.resultMessage;
            // Result codes "1" and "0" both count as success; any other code shows the server
            // message or the local error string.
            if (TextUtils.equals("1", feedback.resultCode)
                    || TextUtils.equals("0", feedback.resultCode)) {
                final int position = bundle.getInt("position", -1);
                if (position != -1) {
                    final BaseFloorView floor = adapter.getItem(position);
                    if (null != floor && floor instanceof CategoryDetailAnswer) {
                        UsefulInfo usefulInfo = ((CategoryDetailAnswer) floor).usefulInfo;
                        if (null != usefulInfo) {
                            usefulInfo.count = feedback.count;
                            // A false isPraise stores "no" and tracks "3"; true stores "yes" and
                            // tracks "1". The count is always taken from the response.
                            if (!feedback.getIsPraise()) {
                                usefulInfo.praise = "no";
                                CommuneMtaTracker.sendCommonData(this, "QA_CategoryDetail_Like", "3", "QA_CategoryDetail");
                            } else {
                                usefulInfo.praise = "yes";
                                CommuneMtaTracker.sendCommonData(this, "QA_CategoryDetail_Like", "1", "QA_CategoryDetail");
                            }
                            adapter.notifyItemChanged(position);
                        }
                    }
                }
            } else {
                if (TextUtils.isEmpty(message)) {
                    message = getString(R.string.commune_detail_set_useful_error_str);
                }
                ToastUtils.shortToast(this, message);
            }
            // Runs after both the success and the failure branch whenever the feedback and the
            // adapter exist.
            adapter.resetUsefulSent();
        } else {
            // Reached when the parcelable is missing or the adapter has not been created yet.
            ToastUtils.shortToast(this, R.string.commune_detail_set_useful_error_str);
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
        // Always returns false.
        return false;
    }

    private void completeRefresh() {
        if (null != pullToRefreshView) {
            // Ends the indicator only when a refresh was marked pending, then clears the mark so
            // later loads do not call onRefreshComplete again.
            if (pendingRefresh) {
                pullToRefreshView.onRefreshComplete();
                pendingRefresh = false;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != adapter) {
            int maxFloorIndex = adapter.getMaxAnswerIndex();
            // Nothing is sent unless at least one answer floor beyond index 0 was reached.
            if (maxFloorIndex > 0) {
                StringBuilder builder = new StringBuilder();
                // For example, categoryId "12", max index 5, questionId "34" and sortType "0" give
                // "12_5_34_0". A null categoryId is appended as "null".
                builder.append(categoryId);
                builder.append("_");
                builder.append(maxFloorIndex);
                builder.append("_");
                builder.append(questionId);
                builder.append("_");
                builder.append(sortType);
                CommuneMtaTracker.sendExposureEventWithPage(this,
                        "QA_CategoryDetail_FloorExpo", builder.toString(), "QA_CategoryDetail");
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // The back key is always consumed and routed through exitPage, so the removal event can be
        // posted before the activity finishes.
        if (keyCode == event.KEYCODE_BACK) {
            //android系统自带返回键
            exitPage();
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    final void exitPage() {
        // Only list type 2, with followed true and a known list position, posts the removal event.
        // It goes to the default EventBus, not to the CommuneDialogs bus.
        if (userCenterListType == 2 && followed
                && listPosition != -1) {
            ExtraHolder removeHolder = new ExtraHolder("PERSONAL_FOLLOW_CATEGORY_QUESTION_DELETED");
            Bundle removeData = new Bundle();
            removeData.putString("questionID", questionId);
            removeData.putInt("position", listPosition);
            removeHolder.setExtras(removeData);
            EventBus.getDefault().post(removeHolder);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters unconditionally, including when onCreate never registered because the
        // question id was empty.
        CommuneDialogs.getEventBus().unregister(this);
        super.onDestroy();
    }

    /**
     * Handles holders from the bus this activity registered on; names other than the two red-point
     * events are ignored.
     */
    public void onEventMainThread(ExtraHolder holder) {
        switch (holder.getName()) {
            case "SHOW_RED_POINT":
                // The icon and bubble are shown only while the icon is GONE, so a repeated event
                // does not show the bubble again.
                if (redPointIcon.getVisibility() == View.GONE) {
                    titleBar.setRedPointIconVisibility(View.VISIBLE);
                    dataManager.showNoticeBubble(holder, bubbleHintView, redPointLayout);
                }
                break;
            case "HIDE_RED_POINT":
                titleBar.setRedPointIconVisibility(View.GONE);
                CommuneDialogs.hideView(bubbleHintView);
                break;
        }
    }
}
