/*
 * Shows the replies under one comment, lets the user post a reply and handles deletion of the
 * comment or of single replies. onCreate reads the question, answer and comment ids from the
 * intent, registers on the event bus and asks the presenter for the first page. The presenter
 * reports back through onReplyListLoaded, setFooterState, the publish callbacks and the
 * delete-result callbacks. These share the adapter, replyCount shown in the title, and the loading
 * flag that gates pull-to-refresh completion and reloads. replyId and replyMessage hold the
 * current reply target from handleLaunchBundle until a successful publish clears them.
 */
package com.jd.lib.commune.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.jd.lib.commune.R;
import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.entity.AuthInfo;
import com.jd.lib.commune.model.entity.CommuneInfo;
import com.jd.lib.commune.model.entity.PublishResult;
import com.jd.lib.commune.adapter.CommentDetailAdapter;
import com.jd.lib.commune.navigator.UserHomeNavigator;
import com.jd.lib.commune.presenter.CommuneReplyPresenter;
import com.jd.lib.commune.view2.PublishFloorView;
import com.jd.lib.commune.ui.CommuneCommonTitle;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.util.RedPointManager;
import com.jd.lib.commune.view.CommentDialog;
import com.jd.lib.commune.view.NetErrorView;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.sdk.jdtoast.ToastUtils;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter and the adapter call back into this activity through the view and
 * ItemClickListener methods below.
 */
public class CommuneReplyListActivity extends MvpBaseActivity<CommuneReplyPresenter, UserHomeNavigator> implements CommentDetailAdapter.ItemClickListener, PublishFloorView {

    private CommuneCommonTitle titleBar;

    private PullToRefreshRecyclerView refreshView;

    private RecyclerView recyclerView;

    /**
     * 底部回复输入入口
     */
    private TextView writeAnswerView;

    /**
     * 列表Adapter
     */
    CommentDetailAdapter replyAdapter;

    /**
     * Adapter position set by onCommentClick and read by onCommentDeleteResult; a value of -1
     * there skips the row removal.
     */
    private int deleteIndex;

    /**
     * 加载中标志
     */
    boolean loading = false;

    /**
     * 评论数量
     */
    int replyCount = 0;

    /**
     * 红点帮助类
     */
    RedPointManager redPointHelper;

    /**
     * 红点外层容器
     */
    private View redPointLayout;

    /**
     * 红点图标
     */
    View redPointIcon;

    //气泡提示
    private ImageView bubbleHintView;

    /**
     * Read from the intent in onCreate; an empty commentId means no first page is requested and
     * getPageParam falls back to the base value.
     */
    String questionId, answerId, commentId;

    /**
     * Passed unchanged to the adapter in createAdapter.
     */
    String sourceType;

    /**
     * 页面开始时间
     */
    long pageStartTime;

    /**
     * 评论列表中索引位置
     */
    int commentPosition;

    /**
     * 评论头在详情列表中的索引
     */
    int detailPosition;

    /**
     * 回复数据
     */
    String replyId, replyMessage;

    /**
     * 页面标志位
     */
    private String pageFlag = "0";

    private String defaultFlag = "1";

    /**
     * Goes into the send-success tracking string and is reset to 0 after each successful publish.
     */
    int sendAttempts = 0;

    /**
     * 输入来源
     */
    String inputSource = "1";

    /**
     * 分享数据
     */
    private ShareInfo shareInfo = null;

    /**
     * Built on the first showReplyDialog call and reused after that, so its listeners are attached
     * only once.
     */
    CommentDialog replyDialog = null;

    @Override
    protected BaseNavigator createNavigator() {
        return new UserHomeNavigator();
    }

    @Override
    protected BasePresenter createPresenter() {
        return new CommuneReplyPresenter(getThisActivity());
    }

    /**
     * 发布回复
     */
    static void publishReply(CommuneReplyListActivity activity, String content, boolean flag) {
        // commentId is copied into this CommuneInfo, unlike createAdapter's; a null replyId and
        // replyMessage publish a reply to the comment itself.
        CommuneInfo communeInfo = new CommuneInfo();
        communeInfo.commentId = activity.commentId;
        communeInfo.questionId = activity.questionId;
        communeInfo.answerId = activity.answerId;
        activity.getPresenter().publishReply(communeInfo, content, flag, activity.replyId, activity.replyMessage);
    }

    /**
     * 显示回复输入框，首次调用时创建
     */
    static void showReplyDialog(CommuneReplyListActivity activity) {
        // The four listeners are attached only here, when the dialog is first built.
        if (activity.replyDialog == null) {
            activity.replyDialog = new CommentDialog(activity);
            activity.replyDialog.setCommentType("QA_Reply");
            activity.replyDialog.setSubmitListener(new ReplyListFilterListener(activity));
            activity.replyDialog.setOnShowListener(new ReplyListShowListener(activity));
            activity.replyDialog.setOnDismissListener(new ReplyListDismissListener(activity));
            activity.replyDialog.setDialogListener(new ReplyListFilterCallback(activity));
        }
        // With no reply target the generic hint is shown; otherwise the top text is formatted with
        // the target's message and the bottom text is cleared.
        if (activity.replyMessage == null) {
            activity.replyDialog.setTopText(activity.getString(R.string.commune_reply_reply_hint));
        } else {
            activity.replyDialog.setTopText(activity.getString(R.string.commune_reply_other_prefix, activity.replyMessage, ""));
            activity.replyDialog.setBottomText("");
        }
        // Set on every show, so the dialog carries whichever target is current at that moment.
        activity.replyDialog.setExtra(activity.replyId);
        activity.replyDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // With SOFT_INPUT_ADJUST_PAN the window pans instead of resizing when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);

        redPointHelper = RedPointManager.getInstance();
        pageStartTime = System.currentTimeMillis();

        // Attached before any request below, so presenter callbacks have a view to reach.
        getPresenter().attachUI(this);

        titleBar = (CommuneCommonTitle) findViewById(R.id.commune_title);
        bubbleHintView = (ImageView) findViewById(R.id.commune_bubble_hint_view);
        // Both views live inside the title bar; the red point event handlers read and toggle them.
        redPointLayout = titleBar.findViewById(R.id.common_title_redpoint_layout);
        redPointIcon = titleBar.findViewById(R.id.common_title_redpoint_icon);
        titleBar.setTitleText(R.string.commune_reply);
        titleBar.setTitleListener(new ReplyListTitleListener(this));

        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.commune_detail_recycler_view);
        recyclerView = refreshView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        refreshView.setOnRefreshListener(new ReplyListRefreshListener(this));

        RelativeLayout.LayoutParams recyclerParams = (RelativeLayout.LayoutParams) refreshView.getLayoutParams();
        // A 50dp bottom margin keeps the list clear of the bottom input bar made visible on the
        // next line.
        recyclerParams.bottomMargin = DPIUtil.dip2px(50);

        findViewById(R.id.bottomLayout).setVisibility(View.VISIBLE);

        writeAnswerView = (TextView) findViewById(R.id.commune_detail_write_answer_view);
        writeAnswerView.setText(R.string.commune_reply_reply_hint);
        writeAnswerView.setOnClickListener(new ReplyCeilingClickListener(this));
        setPageId("QA_Reply");

        Intent intent = getIntent();
        // The id reads, the first-page request, the bus registration and the red point refresh all
        // run only when an intent is present.
        if (null != intent) {
            questionId = intent.getStringExtra("questionID");
            answerId = intent.getStringExtra("answerId");
            commentId = intent.getStringExtra("commentId");
            sourceType = intent.getStringExtra("sourceType");
            // Both positions default to 0 when the extras are missing.
            commentPosition = intent.getIntExtra("commentPosition", 0);
            detailPosition = intent.getIntExtra("positionOfDetailAdpater", 0);

            // loading is set before the request so finishRefresh can end the refresh state later,
            // and so a RELOAD_PAGER_DATA event arriving meanwhile is ignored.
            if (!TextUtils.isEmpty(commentId)) {
                loading = true;
                getPresenter().requestFirstPage(questionId, answerId, commentId);
            }
            // Registers only when not already registered; onDestroy undoes this.
            if (!CommuneDialogs.getEventBus().isRegistered(this)) {
                CommuneDialogs.getEventBus().register(this);
            }

            if (LoginUserBase.hasLogin()) {
                redPointHelper.refreshRedPoint(this);
            }
        }
    }

    @Override
    public String getPageParam() {
        // With a comment id the page parameter joins the three ids, for example question q1,
        // answer a2, comment c3 give "q1_a2_c3".
        return TextUtils.isEmpty(commentId) ? super.getPageParam() : questionId + "_" + answerId + "_" + commentId;
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (TextUtils.equals("1", pageFlag)) {
            pageFlag = "0";
        }
    }

    /**
     * 获取回复页数据成功
     *
     * @param replyDatas 回复列表
     * @param lastRow    页码，1 为首页
     * @param replyCount 评论总数
     */
    @Override
    public final void onReplyListLoaded(ArrayList<BaseFloorView> replyDatas, int lastRow, String replyCount) {

        // Page 1 parses the total count for the title; a count that fails to parse is logged and
        // the previous count stays. The adapter is built on the first load, or else its footers,
        // such as the spacer from addFooterSpacer, are removed and its data replaced.
        if (lastRow == 1) {
            if (!TextUtils.isEmpty(replyCount)) {
                try {
                    this.replyCount = Integer.parseInt(replyCount);
                    updateTitleCount();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            if (null == replyAdapter) {
                replyAdapter = createAdapter(replyDatas);
                recyclerView.setAdapter(replyAdapter);
            } else {
                replyAdapter.removeAllFooterView();
                replyAdapter.setNewData(replyDatas);
            }

        } else {//分页加载，刷新列表

            // Later pages do not use replyDatas here; only the adapter's current list is redrawn.
            if (replyAdapter != null) {
                replyAdapter.notifyDataSetChanged();
            }
        }

        // finishRefresh acts only while loading is true, so calling it on every path is harmless.
        finishRefresh();
    }

    private void updateTitleCount() {
        // For example, a count of 12 fills the count string with "12"; zero or a negative count
        // shows the plain title.
        if (replyCount > 0) {
            String countPattern = getString(R.string.commune_reply_count_text, replyCount + "");
            titleBar.setTitleText(countPattern);
        } else {
            titleBar.setTitleText(R.string.commune_reply);
        }
    }

    /**
     * 网络错误
     *
     * @param replyDatas 评论列表数据
     */
    @Override
    public final void showNetErrorEmpty(ArrayList<BaseFloorView> replyDatas) {

        // An adapter is made if none exists so the error view has a host; an existing adapter
        // keeps its data.
        if (null == replyAdapter) {
            replyAdapter = createAdapter(replyDatas);
            recyclerView.setAdapter(replyAdapter);
        }

        NetErrorView netErrorView = new NetErrorView(getThisActivity());
        // The error view is as tall as the screen minus 49dp.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.getHeight(this) - DPIUtil.dip2px(49));
        netErrorView.setLayoutParams(layoutParams);
        replyAdapter.setEmptyView(netErrorView);

        finishRefresh();
    }

    /**
     * Assigns the field as well as returning it; commentId is not put into this CommuneInfo.
     */
    private CommentDetailAdapter createAdapter(ArrayList<BaseFloorView> replyDatas) {

        CommuneInfo communeInfo = new CommuneInfo();
        communeInfo.questionId = questionId;
        communeInfo.answerId = answerId;
        replyAdapter = new CommentDetailAdapter(replyDatas, communeInfo, sourceType);
        replyAdapter.setEnableLoadMore(true);
        replyAdapter.setOnLoadMoreListener(new ReplyListLoadMoreListener(this));
        replyAdapter.setCallback(this);

        return replyAdapter;
    }

    /**
     * 设置load more状态
     *
     * @param status 加载状态
     */
    @Override
    public void setFooterState(String status) {

        if (replyAdapter != null) {
            // Any status other than the first two, including unknown strings, is handled as
            // reaching the end.
            switch (status) {
                case "loading_failed":
                    replyAdapter.loadMoreFail();
                    break;
                case "loading_success":
                    replyAdapter.loadMoreComplete();
                    break;
                case "reach_end":
                default:
                    replyAdapter.loadMoreEnd(true);
                    break;
            }
        }
    }

    /**
     * 详情列表尾部添加分割条
     */
    @Override
    public final void addFooterSpacer() {

        if (null != replyAdapter) {
            List<BaseFloorView> data = replyAdapter.getData();
            // The spacer is added only with four or more items, and only on this call; a new first
            // page removes it again.
            if (null != data && data.size() > 3) {
                View spacer = new View(getThisActivity());
                ViewGroup.LayoutParams spacerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(15));
                spacer.setLayoutParams(spacerParams);
                replyAdapter.addFooterView(spacer);
            }
        }
    }

    /**
     * 结束下拉刷新状态
     */
    private void finishRefresh() {

        // Ends the pull-to-refresh animation only for a load this activity started, then clears
        // the flag so a new reload can begin.
        if (refreshView != null && loading) {
            refreshView.onRefreshComplete();
            loading = false;
        }
    }

    @Override
    public final void handleAuthEvent(ExtraHolder extraHolder) {

        // Without authInfo the follow-up task runs at once; with it the task is handed to
        // handleAuthResult. Null extras run nothing.
        Runnable futureRunnable = new ReplyListCeilingTask(this);
        Bundle extras = extraHolder.getExtras();
        if (null != extras) {
            AuthInfo authInfo = extras.getParcelable("authInfo");
            if (authInfo != null) {
                CommuneDialogs.handleAuthResult(this, authInfo, "QA_Reply", futureRunnable);
            } else {
                futureRunnable.run();
            }
        }
    }

    @Override
    protected int createLayout() {
        return R.layout.commune_comment_detail_layout;
    }

    @Override
    public final void handleLaunchBundle(Bundle bundle) {

        // A missing bundle clears any earlier reply target before publishing.
        if (bundle != null) {
            String replyId = bundle.getString("replyId", null);
            String replyMessage = bundle.getString("message", null);
            setReplyInfo(replyId, replyMessage);
        } else {
            setReplyInfo((String) null, (String) null);
        }

        ReplyListRefreshTask publishRunnable = new ReplyListRefreshTask(this);
        // The publish task runs through the login helper, which is given this activity and the
        // code 7800.
        LoginUserHelper.getInstance().executeLoginRunnable(this, publishRunnable, 7800);
    }

    private void setReplyInfo(String replyId, String replyMessage) {
        this.replyId = replyId;
        this.replyMessage = replyMessage;
    }


    @Override
    public final void dismissReplyDialog() {

        if (null != replyDialog) {
            // Only clears the dialog's recording; the dialog itself is closed in onPublishSuccess.
            replyDialog.clearRecording();
        }
    }


    @Override
    public final void onPublishSuccess(PublishResult result, String content) {

        // The count goes up locally without reloading the list, then the title is refreshed.
        replyCount++;

        updateTitleCount();

        if (replyAdapter != null) {
            replyAdapter.notifyDataSetChanged();
        }

        dismissReplyDialog();

        // Clears the target so the next dialog opens as a plain reply to the comment.
        setReplyInfo(null, null);

        if (TextUtils.isEmpty(result.message)) {
            result.message = getString(R.string.commune_publish_success);
        }

        ToastUtils.shortToast(CommuneReplyListActivity.this, result.message);

        // Tracking value is length_inputSource_attempts_type; for example "hello" with source "1",
        // 0 attempts and type "QA_Reply" gives "5_1_0_QA_Reply". Null content sends a length of 0.
        if (null != content) {
            CommuneMtaTracker.sendCommonData(CommuneReplyListActivity.this, "QA_Reply_ContentSendSuccess", content.length() + "_" + inputSource + "_" + sendAttempts + "_" + replyDialog.getCommentType(),
                    "QA_Reply");
        } else {
            CommuneMtaTracker.sendCommonData(CommuneReplyListActivity.this, "QA_Reply_ContentSendSuccess", 0 + "_" + inputSource + "_" + sendAttempts + "_" + replyDialog.getCommentType(),
                    "QA_Reply");
        }

        // The attempt counter restarts after each success.
        sendAttempts = 0;

        if (null != replyDialog) {
            replyDialog.setBottomText("");
            replyDialog.dismiss();
        }
    }


    @Override
    public final void onPublishFailed(String message, boolean isNetError) {
        // On a network error the dialog is shown again so the user can retry.
        if (isNetError && null != replyDialog) {
            replyDialog.show();
        }

        dismissReplyDialog();

        if (!TextUtils.isEmpty(message)) {
            ToastUtils.shortToast(CommuneReplyListActivity.this, message);
        } else {
            ToastUtils.shortToast(CommuneReplyListActivity.this, R.string.net_error_and_retry);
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

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {

        // Pairs with the registration in onCreate.
        CommuneDialogs.getEventBus().unregister(this);
        super.onDestroy();
    }

    /**
     * Handles named bus events: a reload of page one, and showing or hiding the title red point
     * and bubble.
     */
    public void onEventMainThread(final ExtraHolder extraHolder) {

        switch (extraHolder.getName()) {
            case "RELOAD_PAGER_DATA":
                // A reload is skipped while another load is still running.
                if (!loading) {
                    loading = true;
                    getPresenter().requestFirstPage(questionId, answerId, commentId);
                }
                break;
            case "SHOW_RED_POINT":

                // The bubble is shown only when the icon is currently hidden.
                if (redPointIcon.getVisibility() == View.GONE) {
                    titleBar.setRedPointIconVisibility(View.VISIBLE);
                    redPointHelper.showNoticeBubble(extraHolder, bubbleHintView, redPointLayout);
                }
                break;
            case "HIDE_RED_POINT":

                titleBar.setRedPointIconVisibility(View.GONE);
                CommuneDialogs.hideView(bubbleHintView);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onQuestionClick(String productID) {
        // The id goes in the first slot with an empty second; onCommentClick does the reverse, so
        // which argument is non-empty tells the two cases apart.
        showDeleteDialog(productID, "");
    }

    @Override
    public final void onCommentClick(String productID, int deleteIndex) {
        // Saved for onCommentDeleteResult, which removes this row on success.
        this.deleteIndex = deleteIndex;
        showDeleteDialog("", productID);
    }

    /**
     * 显示删除确认对话框
     */
    private void showDeleteDialog(String productId, String productSku) {

        if (null != this) {
            JDDialog deleteDialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(this,
                    "", "是否要删除这条内容？", "取消", "删除");

            deleteDialog.setCanceledOnTouchOutside(true);
            // Each listener gets the dialog so it can dismiss it.
            deleteDialog.negButton.setOnClickListener(new ReplyDeleteConfirmListener(this, deleteDialog, productId, productSku));
            deleteDialog.posButton.setOnClickListener(new ReplyDeleteCancelListener(this, deleteDialog));
            deleteDialog.show();
        }
    }

    /**
     * 删除结果
     *
     * @param extraHolder 结果载体
     */
    @Override
    public final void onDeleteResult(ExtraHolder extraHolder) {

        Bundle bundle = extraHolder.getExtras();
        if (null != bundle) {
            String resultCode = bundle.getString("resultCode");
            String message = bundle.getString("message");
            // Result code "0" means the item was deleted and the whole page is closed; any other
            // code shows the server message or a default network error toast.
            if (TextUtils.equals("0", resultCode)) {
                finish();
            } else {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.shortToast(this, message);
                } else {
                    ToastUtils.shortToast(this, "额~网络出问题了，请检查重试~");
                }
            }
        }
    }

    /**
     * 评论删除结果
     */
    @Override
    public final void onCommentDeleteResult(ExtraHolder extraHolder) {

        Bundle bundle = extraHolder.getExtras();
        if (null != bundle) {
            String resultCode = bundle.getString("resultCode");
            String message = bundle.getString("message");
            if (TextUtils.equals("0", resultCode)) {

                // For example, with 5 rows and deleteIndex 1, the row is removed, leaving 4, then
                // rows 1 to 3 are rebound so their positions update; when the removed row was
                // last, the index equals the new size and the range call is skipped.
                if (deleteIndex != -1 && replyAdapter != null) {

                    List<BaseFloorView> floorViews = replyAdapter.getData();

                    if (null != floorViews && floorViews.size() > deleteIndex) {
                        floorViews.remove(deleteIndex);
                    }

                    replyAdapter.notifyItemRemoved(deleteIndex);
                    if (null != floorViews && deleteIndex != floorViews.size()) { // 如果移除的是最后一个，忽略
                        replyAdapter.notifyItemRangeChanged(deleteIndex, floorViews.size() - deleteIndex);
                    }
                    // The title count is lowered to match the removed row.
                    replyCount--;

                    updateTitleCount();
                }
            } else {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.shortToast(this, message);
                } else {
                    ToastUtils.shortToast(this, "额~网络出问题了，请检查重试~");
                }
            }
        }
    }

    @Override
    public final void onDynamicDeleted() {
        // The toast is shown before the page closes.
        ToastUtils.shortToast(this, "该动态已被删除");
        finish();
    }
}
