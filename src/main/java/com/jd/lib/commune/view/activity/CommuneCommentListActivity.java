/*
 * Shows the comment thread under one answer, using the question and answer ids passed in the
 * launching Intent, as a pull-to-refresh list. The page is loaded through CommentPresenter, and
 * the presenter reports back through the PublishView callbacks; the adapter reports taps back
 * through AnswerActionListener. The loading, dataChanged and reply-target fields are shared state
 * between these callbacks and the comment dialog. Comments, replies, praise changes and deletions
 * update the adapter's rows in place. When data changed, going back posts a summary event to the
 * default EventBus before finishing.
 */
package com.jd.lib.commune.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.jd.lib.commune.R;
import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.entity.Answer;
import com.jd.lib.commune.model.entity.AnswerCount;
import com.jd.lib.commune.model.entity.AuthInfo;
import com.jd.lib.commune.model.entity.Comment;
import com.jd.lib.commune.model.entity.CommuneInfo;
import com.jd.lib.commune.model.entity.PublishResult;
import com.jd.lib.commune.adapter.CommuneCommentAdapter;
import com.jd.lib.commune.navigator.AnswerNavigator;
import com.jd.lib.commune.presenter.CommentPresenter;
import com.jd.lib.commune.view2.PublishView;
import com.jd.lib.commune.ui.CommuneCommonTitle;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.util.RedPointManager;
import com.jd.lib.commune.view.CommentDialog;
import com.jd.lib.commune.view.NetErrorView;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.sdk.jdtoast.ToastUtils;
import com.weltetia.sdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CommuneCommentListActivity extends MvpBaseActivity<CommentPresenter, AnswerNavigator> implements CommuneCommentAdapter.AnswerActionListener, PublishView {
    /**
     * Read from the Intent in onCreate; answerId must be non-empty for the first page to load.
     */
    String questionId;
    String answerId;
    String sourceType;
    /**
     * List position from the launching screen, -1 when absent; passed to the adapter and echoed
     * back in finishWithResult.
     */
    int position;
    private long timeStamp;
    private CommuneCommonTitle titleBar;
    private PullToRefreshRecyclerView refreshView;
    private RecyclerView recyclerView;
    private ImageView bubbleHintView;
    CommuneCommentAdapter adapter;
    private View redPointLayout;
    View redPointIcon;
    /**
     * True while a first-page load is running; finishRefresh only stops the refresh animation when
     * this is set, and RELOAD_PAGER_DATA events are ignored while it is true.
     */
    boolean loading = false;
    /**
     * Reply target fields set together by setReplyState and read by showCommentDialog and
     * publishReply.
     */
    String commentId = "";
    private String replyId;
    String targetReplyId;
    String replyName;
    int replyIndex;
    boolean isComment;
    CommentDialog commentDialog = null;
    /**
     * Set by any successful publish or praise change; finishWithResult posts its summary event
     * only when this is true.
     */
    private boolean dataChanged = false;
    RedPointManager redPointManager;
    CommuneInfo communeInfo;

    /**
     * sendCount and statFlag become the middle parts of the tracking string sent after a publish;
     * sendCount goes back to 0 after each success.
     */
    int sendCount = 0;
    String statFlag = "1";
    public String likeType = "";
    long startTime;
    /**
     * Row chosen for a comment delete in onReplyClick(String, int, int); commentPosition and
     * replyId are chosen in onCommentClick for a reply delete.
     */
    private int deletePosition;
    private int commentPosition;

    @Override
    protected BaseNavigator createNavigator() {
        return new AnswerNavigator();
    }

    @Override
    protected BasePresenter createPresenter() {
        return new CommentPresenter(getThisActivity());
    }

    /**
     * Sends a top-level comment: only questionId and answerId go to the presenter, with no comment
     * or reply target.
     */
    void publishComment(String content, boolean flag) {
        CommuneInfo info = new CommuneInfo();
        info.questionId = questionId;
        info.answerId = answerId;
        getPresenter().setAnswerPraise(info, content, flag);
    }

    // Marks the list as loading; always returns true.
    boolean startLoading() {
        loading = true;
        return true;
    }

    /**
     * Sends a reply using the target set by setReplyState, so handleReplyArgs must have run first
     * to fill commentId, targetReplyId, replyName and replyIndex.
     */
    void publishReply(String content, boolean flag) {
        CommuneInfo info = new CommuneInfo();
        info.commentId = commentId;
        info.questionId = questionId;
        info.answerId = answerId;
        getPresenter().submitComment(info, content, flag, targetReplyId, replyName, replyIndex);
    }

    void startReply() {
        onReplyClick((Bundle) null);
    }

    /**
     * The dialog is built once and reused, with its listeners bound to this activity, so later
     * calls only refresh the hint text and the extra.
     */
    void showCommentDialog() {
        if (commentDialog == null) {
            commentDialog = new CommentDialog(this);
            commentDialog.setCommentType("QA_Comment");
            commentDialog.setSubmitListener(new CommentDialogListener(this));
            commentDialog.setOnShowListener(new DialogShowListener(this));
            commentDialog.setOnDismissListener(new DialogDismissListener(this));
            commentDialog.setDialogListener(new CommentListSetListener(this));
        }
        // Hint depends on whether a comment, a reply or a reply to a named user is written
        if (replyName == null) {
            if (isComment) {
                commentDialog.setTopText(getString(R.string.commune_reply_comment_hint));
            } else {
                commentDialog.setTopText(getString(R.string.commune_reply_reply_hint));
            }
        } else {
            // Reply to a named user: the name fills the first format argument and an empty string
            // fills the second.
            commentDialog.setTopText(getString(R.string.commune_reply_other_prefix, new Object[]{replyName, ""}));
        }
        // Stores targetReplyId on the dialog, so a dialog reused from an earlier reply gets the
        // current target.
        commentDialog.setExtra(targetReplyId);
        commentDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Soft-input mode is set before super.onCreate, so it applies as soon as the window's
        // content is set up.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        redPointManager = RedPointManager.getInstance();

        startTime = System.currentTimeMillis();

        // The presenter needs this view attached before loadFirstPage is called further down.
        getPresenter().attachUI(this);

        titleBar = (CommuneCommonTitle) findViewById(R.id.commune_title);
        bubbleHintView = (ImageView) findViewById(R.id.commune_bubble_hint_view);

        redPointLayout = titleBar.findViewById(R.id.common_title_redpoint_layout);
        redPointIcon = titleBar.findViewById(R.id.common_title_redpoint_icon);
        TextView titleView = titleBar.getTitleText();
        if (titleView != null) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            titleView.setBackgroundResource(R.drawable.commune_title_icon);
        }
        titleBar.setTitleListener(new CommentTitleListener(this));

        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.commune_detail_recycler_view);
        recyclerView = refreshView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(getThisActivity()));
        // No item animator, so the notifyItem* calls in the delete handlers redraw rows at once.
        recyclerView.setItemAnimator(null);
        refreshView.setOnRefreshListener(new CommentListRefreshListener(this));
        // The 50dp bottom margin is applied only when the list sits in a RelativeLayout.
        if (refreshView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) refreshView.getLayoutParams()).bottomMargin = DPIUtil.dip2px(50);
        }
        TextView answerView = (TextView) findViewById(R.id.commune_detail_write_answer_view);
        answerView.setText(R.string.commune_reply_comment_hint);
        answerView.setOnClickListener(new CeilingCommentClickListener(this));
        setPageId("QA_Comment");
        Intent intent = getIntent();
        if (intent != null) {
            questionId = intent.getStringExtra("questionID");
            answerId = intent.getStringExtra("answerId");
            sourceType = intent.getStringExtra("sourceType");
            position = intent.getIntExtra("position", -1);
            timeStamp = intent.getLongExtra("timeStamp", 0L);
            communeInfo = new CommuneInfo();
            communeInfo.productId = intent.getStringExtra("productSku");
            // loading is set before the request so that onDataLoaded's finishRefresh ends the
            // refresh state.
            if (!TextUtils.isEmpty(answerId)) {
                loading = true;
                getPresenter().loadFirstPage(questionId, answerId);
            }

            // Guarded because registering the same subscriber twice on an EventBus throws;
            // onDestroy unregisters it.
            if (!CommuneDialogs.getEventBus().isRegistered(this)) {
                CommuneDialogs.getEventBus().register(this);
            }
            if (LoginUserBase.hasLogin()) {
                redPointManager.refreshRedPoint(CommuneCommentListActivity.this);
            }
        }
        dataChanged = false;
    }

    @Override
    public String getPageParam() {
        // With questionId "q1" and answerId "a9" this returns "q1_a9"; with no answer id the base
        // value is kept.
        return TextUtils.isEmpty(answerId) ? super.getPageParam() : questionId + "_" + answerId;
    }

    @Override
    public final void onDataLoaded(ArrayList<BaseFloorView> list, int page, String headId, int replyTo) {
        if (page == 1) {
            if (adapter == null) {
                adapter = createAdapter(list, headId);
                recyclerView.setAdapter(adapter);
                // On the first load only, a logged-in user with replyTo 0 goes straight into the
                // comment flow, with a top-level comment as the target.
                if (LoginUserBase.hasLogin() && replyTo == 0) {
                    handleReplyArgs(null);
                }
            } else {
                adapter.removeAllFooterView();
                adapter.setNewData(list);
            }
            CommuneDialogs.showView(findViewById(R.id.bottomLayout));
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        adapter.setActionListener(this);
        finishRefresh();
    }

    @Override
    public final void onLoadFailed(ArrayList<BaseFloorView> list) {
        if (adapter == null) {
            adapter = createAdapter(list, "0");
            recyclerView.setAdapter(adapter);
        }

        NetErrorView errorView = new NetErrorView(getThisActivity());
        // The error view fills the screen height minus 49dp.
        errorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.getHeight(this) - DPIUtil.dip2px(49)));
        adapter.setEmptyView(errorView);
        finishRefresh();
    }

    /**
     * Assigns the adapter field as well as returning it, so callers that reassign get the same
     * object.
     */
    private CommuneCommentAdapter createAdapter(ArrayList<BaseFloorView> list, String headId) {
        CommuneInfo info = new CommuneInfo();
        info.questionId = questionId;
        info.answerId = answerId;
        adapter = new CommuneCommentAdapter(getThisActivity(), list, info, headId, sourceType, position);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new CommentLoadMoreListener(this));
        return adapter;
    }

    @Override
    public void setFooterState(String state) {
        if (adapter != null) {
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

    /**
     * Does nothing unless a load was started with loading set, so load-more pages do not end the
     * pull-to-refresh state.
     */
    private void finishRefresh() {
        if (refreshView == null || !loading) {
            return;
        }
        refreshView.onRefreshComplete();
        loading = false;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public final void onAuthChecked(ExtraHolder event) {
        Runnable runnable = new CommentReloadRunnable(this);
        Bundle bundle = event.getExtras();
        if (bundle != null) {
            AuthInfo info = bundle.getParcelable("authInfo");
            if (info != null) {
                CommuneDialogs.handleAuthResult(this, info, "QA_Comment", runnable);
            } else {
                runnable.run();
            }
        }
    }

    private void setReplyState(boolean tpe, String targetReplyId, String message, String commentId, int index) {
        this.isComment = tpe;
        this.targetReplyId = targetReplyId;
        this.replyName = message;
        this.commentId = commentId;
        this.replyIndex = index;
    }

    @Override
    public final void onReplyClick(Bundle bundle) {
        handleReplyArgs(bundle);
    }

    /**
     * A null bundle resets the target to a top-level comment: isComment true, no reply id, name or
     * comment id, and index -1. The next step is then left to the login helper, which is passed
     * CommentRefreshRunnable.
     */
    private void handleReplyArgs(Bundle bundle) {
        if (bundle != null) {
            setReplyState(bundle.getBoolean("type", true), bundle.getString("replyId", null), bundle.getString("message", null), bundle.getString("commentId", null), bundle.getInt("position", -1));
        } else {
            setReplyState(true, null, null, null, -1);
        }
        Runnable runnable = new CommentRefreshRunnable(this);
        LoginUserHelper.getInstance().executeLoginRunnable(this, runnable, 7800);
    }

    @Override
    public final void onCommentPublished(PublishResult result, String content) {
        dataChanged = true;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        dismissCommentDialog();
        // A missing server message is replaced with the stock success text before the toast.
        if (TextUtils.isEmpty(result.message)) {
            result.message = getString(R.string.commune_publish_success);
        }
        StringBuilder statStr = new StringBuilder();
        statStr.append(content == null ? "0" : content.length()).append("_");
        statStr.append(statFlag).append("_").append(sendCount).append("_").append(commentDialog.getCommentType());
        CommuneMtaTracker.sendCommonData(getThisActivity(), "QA_Comment_ContentSendSuccess", statStr.toString(), "QA_Comment");
        sendCount = 0;
        ToastUtils.longToast(this, result.message);
        if (commentDialog != null) {
            commentDialog.setBottomText("");
        }
    }

    @Override
    public final void onReplyPublished(PublishResult result, String content, int position) {
        dataChanged = true;
        // Row 2 is the count floor and is redrawn along with the replied-to row. Both are skipped
        // when the position is negative.
        if (adapter != null && position >= 0) {
            adapter.notifyItemChanged(2);
            adapter.notifyItemChanged(position);
        }
        dismissCommentDialog();
        // Clears the reply target so the next dialog opens as a top-level comment.
        setReplyState(true, null, null, null, -1);
        if (TextUtils.isEmpty(result.message)) {
            result.message = getString(R.string.commune_publish_success);
        }
        StringBuilder statStr = new StringBuilder();
        statStr.append(content == null ? "0" : content.length()).append("_");
        statStr.append(statFlag).append("_").append(sendCount).append("_").append(commentDialog.getCommentType());
        CommuneMtaTracker.sendCommonData(getThisActivity(), "QA_Comment_ContentSendSuccess", statStr.toString(), "QA_Comment");
        sendCount = 0;
        ToastUtils.longToast(this, result.message);
        if (commentDialog != null) {
            commentDialog.setBottomText("");
            commentDialog.dismiss();
        }
    }

    @Override
    public final void onPublishFailed(String message, boolean isComment) {
        // A failed top-level comment shows the existing dialog again before its recording is
        // cleared.
        if (isComment && commentDialog != null) {
            commentDialog.show();
        }
        dismissCommentDialog();
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.longToast(this, message);
        } else {
            ToastUtils.longToast(this, R.string.net_error_and_retry);
        }
    }

    @Override
    public final void dismissCommentDialog() {
        if (commentDialog != null) {
            commentDialog.clearRecording();
        }
    }

    @Override
    public final void onSetUsefulResult(@NonNull Bundle bundle) {
        handleUsefulResult(bundle);
    }

    /**
     * Codes "1" and "2" count as success, and "2" also adjusts the praise count. A missing code
     * defaults to "3" and falls through to the error toast. The praise lock is released on both
     * paths.
     */
    private void handleUsefulResult(Bundle bundle) {
        String resultCode = bundle.getString("code", "3");
        if (TextUtils.equals("1", resultCode) || TextUtils.equals("2", resultCode)) {
            dataChanged = true;
            int position = bundle.getInt("position", -1);
            if (position != -1 && adapter != null) {
                Answer answer = bundle.getParcelable("KEY_COMMUNE_ANSWER_ENTITY");
                if (answer != null) {
                    if (TextUtils.equals("2", resultCode)) {
                        answer.resetPraiseNum(true);
                    }
                    answer.setCanPraise(false);
                    adapter.notifyItemChanged(position);
                    adapter.resetPraiseLock();
                    // likeType must be updated before the tracking call that reads it; the event
                    // value is "1_" plus likeType.
                    updateAnswerType(answer);
                    CommuneMtaTracker.sendCommonData(this, "QA_Comment_Like", "1_" + likeType, "QA_Comment");
                    return;
                }
            }
        }
        ToastUtils.shortToast(this, R.string.commune_detail_set_useful_error_str);
        if (adapter != null) {
            adapter.resetPraiseLock();
        }
    }

    @Override
    public final void onCancelUsefulResult(@NonNull Bundle bundle) {
        handleFollowResult(bundle);
    }

    /**
     * Mirror of handleUsefulResult for cancelling a praise: code "2" decreases the count, praise
     * becomes possible again, and the event value uses the "3_" prefix.
     */
    private void handleFollowResult(Bundle bundle) {
        String resultCode = bundle.getString("code", "3");
        if (TextUtils.equals("1", resultCode) || TextUtils.equals("2", resultCode)) {
            dataChanged = true;
            int position = bundle.getInt("position", -1);
            if (position != -1 && adapter != null) {
                Answer answer = bundle.getParcelable("KEY_COMMUNE_ANSWER_ENTITY");
                if (answer != null) {
                    if (TextUtils.equals("2", resultCode)) {
                        answer.resetPraiseNum(false);
                    }
                    answer.setCanPraise(true);
                    adapter.notifyItemChanged(position);
                    adapter.resetPraiseLock();
                    updateAnswerType(answer);
                    CommuneMtaTracker.sendCommonData(this, "QA_Comment_Like", "3_" + likeType, "QA_Comment");
                    return;
                }
            }
        }
        ToastUtils.shortToast(this, R.string.commune_follow_error_text);
        if (adapter != null) {
            adapter.resetPraiseLock();
        }
    }

    @Override
    protected int createLayout() {
        return R.layout.commune_comment_detail_layout;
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
        CommuneDialogs.getEventBus().unregister(this);
        super.onDestroy();
    }

    /**
     * Events come from the CommuneDialogs bus registered in onCreate; names not listed are
     * ignored.
     */
    public void onEventMainThread(ExtraHolder event) {
        switch (event.getName()) {
            case "SHOW_RED_POINT":
                // The bubble is only shown when the red point was hidden, so repeated SHOW events
                // do not show it again.
                if (redPointIcon.getVisibility() == View.GONE) {
                    titleBar.setRedPointIconVisibility(View.VISIBLE);
                    redPointManager.showNoticeBubble(event, bubbleHintView, redPointLayout);
                }
                break;
            case "HIDE_RED_POINT":
                titleBar.setRedPointIconVisibility(View.GONE);
                CommuneDialogs.hideView(bubbleHintView);
                break;
            case "RELOAD_PAGER_DATA":
                // Ignored while a load is running, so reloads cannot overlap.
                if (!loading) {
                    loading = true;
                    getPresenter().loadFirstPage(questionId, answerId);
                }
                break;
        }
    }

    /**
     * Posts to the default EventBus, not the CommuneDialogs bus. The event carries the launch
     * position, the timeStamp from the Intent, and the adapter's praise state and counts, and is
     * sent only when something changed.
     */
    final void finishWithResult() {
        if (adapter != null && dataChanged) {
            ExtraHolder result = new ExtraHolder("COMMUNE_COMMENT_NOTIFY_ANSWER", questionId);
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putBoolean("KEY_COMMUNE_IS_CAN_PRAISE", adapter.isCanPraise());
            bundle.putString("KEY_COMMUNE_COMMENT_COUNT", adapter.getCommentCount());
            bundle.putString("KEY_COMMUNE_PRAISE_COUNT", adapter.getPraiseNum());
            bundle.putLong("timeStamp", timeStamp);
            result.setExtras(bundle);
            EventBus.getDefault().post(result);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back is always consumed here so the result event can be posted before finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Maps answer type "0" to "1", "11" to "2" and any other non-empty type to "3"; an empty type
     * leaves likeType unchanged.
     */
    private void updateAnswerType(Answer answer) {
        if (!TextUtils.isEmpty(answer.type)) {
            if (TextUtils.equals("0", answer.type)) {
                likeType = "1";
            } else if (TextUtils.equals("11", answer.type)) {
                likeType = "2";
            } else {
                likeType = "3";
            }
        }
    }

    @Override
    public final void onDeleteAnswer(String id, String answerId, String picJoyTitle) {
        showDeleteDialog(id, answerId, picJoyTitle, "", "", 0);
    }

    @Override
    public final void onReplyClick(String replyId, int commentPosition, int isPriseHideFlag) {
        deletePosition = commentPosition;
        showDeleteDialog("", "", "", replyId, "", isPriseHideFlag);
    }

    @Override
    public final void onCommentClick(String commentId, int commentPosition) {
        replyId = commentId;
        this.commentPosition = commentPosition;
        showDeleteDialog("", answerId, "", "", commentId, 0);
    }

    private void showDeleteDialog(String id, String answerID, String joyTitle, String deleteCommentId, String deleteReplyId, int o2oFlag) {
        if (this == null) {
            return;
        }
        JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle6(this, "", "是否要删除这条内容？", "取消", "删除");
        dialog.setCanceledOnTouchOutside(true);
        // The listener receives both ids, the answer data and the o2o flag, so one dialog serves
        // answer, comment and reply deletes.
        dialog.negButton.setOnClickListener(new CommentDeleteClickListener(this, dialog, deleteCommentId, deleteReplyId, id, answerID, joyTitle, o2oFlag));
        dialog.posButton.setOnClickListener(new DialogDismissClickListener(this, dialog));
        dialog.show();
    }

    @Override
    public final void onDeleteAnswerResult(ExtraHolder event) {
        handleSubmitResult(event);
    }

    /**
     * Result code "0" means the answer was deleted and closes the page; otherwise the server
     * message is shown, or a fixed network-error text if it is empty.
     */
    private void handleSubmitResult(ExtraHolder event) {
        Bundle bundle = event.getExtras();
        if (bundle != null) {
            String resultCode = bundle.getString("resultCode");
            String message = bundle.getString("message");
            if (TextUtils.equals("0", resultCode)) {
                finish();
            } else if (!TextUtils.isEmpty(message)) {
                ToastUtils.shortToast(this, message);
            } else {
                ToastUtils.shortToast(this, "额~网络出问题了，请检查重试~");
            }
        }
    }

    @Override
    public final void onDeleteCommentResult(ExtraHolder event) {
        handleCommentDeleteResult(event);
    }

    private void handleCommentDeleteResult(ExtraHolder event) {
        Bundle bundle = event.getExtras();
        if (bundle != null) {
            String resultCode = bundle.getString("resultCode");
            String message = bundle.getString("message");
            int commentPosition = bundle.getInt("commentPosition", 0);
            if (TextUtils.equals("0", resultCode)) {
                // The count floor drops by the comment itself plus its replies, for example "10"
                // minus 1 minus 2 replies gives "7".
                int replyNum = 0;
                // Rows 0 to 2 are header floors, and row 2 holds the AnswerCount. A
                // commentPosition above 2 from the result replaces the row stored by
                // onReplyClick. A value of 0 to 2, or a missing one, keeps the stored row.
                if (commentPosition > 2) {
                    deletePosition = commentPosition;
                }
                // A row is removed only when deletePosition is inside the list; replies are
                // counted only when that row is a Comment.
                List<BaseFloorView> list = adapter.getData();
                if (list != null && list.size() > deletePosition) {
                    if (list.get(deletePosition) instanceof Comment) {
                        Comment comment = (Comment) list.get(deletePosition);
                        replyNum = comment.replyList.size();
                    }
                    list.remove(deletePosition);
                }
                if (list != null && list.size() >= 3) {
                    if (list.get(2) instanceof AnswerCount) {
                        AnswerCount count = ((AnswerCount) list.get(2));
                        count.answerCount = String.valueOf(Integer.valueOf(count.answerCount) - 1 - replyNum);
                        // When the count reaches "0", row 2 is replaced by a plain
                        // BaseFloorView(2).
                        if (TextUtils.equals("0", count.answerCount)) {
                            list.set(2, new BaseFloorView(2));
                        }
                    }
                    adapter.notifyItemChanged(2);
                    adapter.notifyItemRemoved(deletePosition);
                    // After removal the rows below shift up. With 5 rows left and deletePosition
                    // 4, rows 4 to 4 are rebound; when the last row was deleted, no range is
                    // rebound.
                    if (deletePosition != list.size()) {
                        adapter.notifyItemRangeChanged(deletePosition, list.size() - deletePosition);
                    }
                }
            } else if (!TextUtils.isEmpty(message)) {
                ToastUtils.shortToast(this, message);
            } else {
                ToastUtils.shortToast(this, "额~网络出问题了，请检查重试~");
            }
        }
    }

    @Override
    public final void onDeleteReplyResult(ExtraHolder event) {
        handleReplyDeleteResult(event);
    }

    private void handleReplyDeleteResult(ExtraHolder event) {
        Bundle bundle = event.getExtras();
        if (bundle != null) {
            String resultCode = bundle.getString("resultCode");
            String message = bundle.getString("message");
            String fromWhere = bundle.getString("fromWhere");
            int replyPosition = bundle.getInt("commentPosition", 0);
            String deleteReplyId = bundle.getString("replyId");
            if (TextUtils.equals("0", resultCode)) {
                // Only deletes coming from "replyList" take position and id from the result.
                // Otherwise the values stored by onCommentClick are used.
                if (TextUtils.equals("replyList", fromWhere)) {
                    if (replyPosition > 2) {
                        commentPosition = replyPosition;
                    }
                    replyId = deleteReplyId;
                }
                List<BaseFloorView> list = adapter.getData();
                if (list != null && list.size() > commentPosition && list.get(commentPosition) instanceof Comment) {
                    Comment comment = (Comment) list.get(commentPosition);
                    int size = comment.replyList.size();
                    // Removes every reply with a matching id. The index and size both step back
                    // after a removal so the element that moved into slot i is checked, and
                    // replyCount drops by one per removal.
                    for (int i = 0; i < size; i++) {
                        if (TextUtils.equals(replyId, comment.replyList.get(i).id)) {
                            comment.replyList.remove(i);
                            comment.replyCount = "" + (Integer.valueOf(comment.replyCount) - 1);
                            size--;
                            i--;
                        }
                    }
                }
                if (list != null && list.size() >= 3) {
                    if (list.get(2) instanceof AnswerCount) {
                        AnswerCount count = ((AnswerCount) list.get(2));
                        // The count floor drops by one per delete result, whatever number of
                        // replies the loop removed.
                        count.answerCount = String.valueOf(Integer.valueOf(count.answerCount) - 1);
                    }
                    adapter.notifyItemChanged(2);
                    adapter.notifyItemChanged(commentPosition);
                }
            } else if (!TextUtils.isEmpty(message)) {
                ToastUtils.shortToast(this, message);
            } else {
                ToastUtils.shortToast(this, "额~网络出问题了，请检查重试~");
            }
        }
    }

    @Override
    public final void onAnswerDeleted() {
        ToastUtils.shortToast(this, "该动态已被删除");
        finish();
    }
}
