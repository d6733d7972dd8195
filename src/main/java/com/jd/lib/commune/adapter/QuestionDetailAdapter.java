/*
 * Backs a RecyclerView that shows one question, its answers and seller answers, plus status rows
 * (empty, error, no-network, answer header, load-more, spacer), picking each row's layout from the
 * entity's getType(). onCreateViewHolder builds a holder per type and attaches the shared click
 * listener, and onBindViewHolder fills it. Binding the question row also stores the question's
 * reward flag, content, ownership and can-answer code in adapter fields, which the empty row,
 * answer rows and getters read afterwards. User actions are not carried out here: they are posted
 * as ExtraHolder events on the default EventBus with a Bundle of extras, or handed to
 * LoginUserHelper as a task when the user is not logged in. Pending flags block repeated vote and
 * best-answer requests until the owner resets them.
 */
package com.jd.lib.commune.adapter;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.JDLoadingMoreLayout;
import com.jd.lib.commune.R;
import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.adapter.AnswerHeaderHolder;
import com.jd.lib.commune.model.adapter.AnswerListFooterViewHolder;
import com.jd.lib.commune.model.adapter.AnswerViewHolder;
import com.jd.lib.commune.model.adapter.QuestionViewHolder;
import com.jd.lib.commune.model.entity.Answer;
import com.jd.lib.commune.model.entity.AnswerHeaderEntity;
import com.jd.lib.commune.model.entity.AuthEntity;
import com.jd.lib.commune.model.entity.BaseEntity;
import com.jd.lib.commune.model.entity.CommuneInfo;
import com.jd.lib.commune.model.entity.Question;
import com.jd.lib.commune.model.entity.SellerAnswer;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.view.CommuneProductView;
import com.jd.lib.commune.view.NetErrorView;
import com.jd.lib.commune.view.activity.CommuneCommentListActivity;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.jdsdk.JdSdk;
import com.weltetia.sdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 问题详情列表页适配器
 *
 */
@SuppressWarnings("unused")
public final class QuestionDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Assigned in onAttachedToRecyclerView; the methods below take their Context from the parent,
     * holder or clicked view instead.
     */
    private Context context;
    /**
     * Pixel height of the top bar, read once in the constructor from the application's resources,
     * so no Context argument is needed.
     */
    private int topBarHeight;
    /**
     * Kept by reference, not copied: getEntities returns this same list, and changes to it show up
     * in the adapter.
     */
    private ArrayList<BaseEntity> entities;
    /**
     * Collects one "id@flag#" entry for each answer row when the list first reaches a new furthest
     * answer rank; flag is "1" if the answer has a ugcUserId, else "0".
     */
    private StringBuilder answerIds;

    /**
     * "1" when the bound question has a ugcUserId, otherwise "0"; set only while binding the
     * question row.
     */
    private String questionUgcFlag;
    /**
     * Starts empty so the empty row keeps its default text until a question row has been bound and
     * set this to the question's isMyQuestion value.
     */
    private String questionMyFlag = "";
    private String canAnswerCode = "";

    CommuneInfo info;   //问题接口参数
    /**
     * Copied from info in the constructor; stays null when info is null.
     */
    String productId;

    String sourceType;

    /**
     * Highest answer rank bound so far, where rank is position minus firstAnswerIndex; -1 until
     * the first answer row is bound.
     */
    int maxAnswerIndex = -1;
    /**
     * Set once, when the first answer row is bound, to that row's position minus one, so the top
     * answer gets rank 1 (an answer at position 3 gives 2).
     */
    int firstAnswerIndex = -1;
    private String showRewardBeans;
    private String questionContent;
    private boolean headerReady;

    /**
     * One listener instance is shared by every clickable view the holders expose; it is given this
     * adapter so it can reach its state.
     */
    private View.OnClickListener clickListener = new DetailClickListener(this);

    private CommuneProductView.OnProductImageListener productCallback = null;


    //当前显示question位置
    private int currentPosition = -1;
    private int selectedTab = -1;
    /**
     * Passed through unchanged to the comment list screen as the "timeStamp" extra.
     */
    long timeStamp = 0;

    /**
     * Set to true when a load-more row is bound; nothing in this class clears it again.
     */
    private boolean loadMoreShown;

    private boolean loadMoreEnabled;
    /**
     * Applied only when a load-more holder is created, so a text set later does not change a row
     * that already exists.
     */
    private String loadMoreText;

    boolean usefulPending = false; //是否有点亮任务在执行，data=true时执行中，不允许其它点亮任务重复执行
    boolean bestPending = false;  //是否有变最佳任务在执行，data=true时执行中，不允许其它变最佳重复执行

    /**
     * -1 and an empty text until setGoToAnswerState runs; postGoToAnswerState broadcasts whatever
     * values are held here.
     */
    int goToAnswerState = -1;
    String goToAnswerText = "";

    @SuppressWarnings("WeakerAccess")
    public QuestionDetailAdapter(ArrayList<BaseEntity> entities, CommuneInfo info, String sourceType,
                                 CommuneProductView.OnProductImageListener productCallback) {
        // info may be null here; productId is then left null, but later calls read info.questionId
        // directly, so a non-null info is needed once rows are built or clicked.
        this.info = info;
        if (this.info != null)
            productId = this.info.productId;

        this.entities = entities;
        this.sourceType = sourceType;
        this.productCallback = productCallback;

        topBarHeight = JdSdk.getInstance().getApplication().getResources()
                .getDimensionPixelOffset(R.dimen.lib_commune_height_top_bar);
        answerIds = new StringBuilder();
    }

    /**
     * 更新“去回答”状态并发送通知
     *
     * @param state 状态
     * @param text  文案
     */

    @SuppressWarnings("WeakerAccess")
    public final void setGoToAnswerState(int state, String text) {
        // Both fields are updated before posting so the event carries the new values.
        goToAnswerState = state;
        goToAnswerText = text;
        postGoToAnswerState();
    }

    @SuppressWarnings("WeakerAccess")
    public final void postGoToAnswerState() {
        // The state and text travel together in one Bundle under fixed keys; calling this again
        // rebroadcasts the current values without changing them.
        ExtraHolder event = new ExtraHolder("COMMUNE_CLUSTER_UPDATE_GO_TO_ANSWER_STATE_EVENT");
        Bundle extraBundle = new Bundle();
        extraBundle.putInt("COMMUNE_CLUSTER_UPDATE_GO_TO_ANSWER_STATE", goToAnswerState);
        extraBundle.putString("COMMUNE_CLUSTER_UPDATE_GO_TO_ANSWER_TEXT", goToAnswerText);
        event.setExtras(extraBundle);
        EventBus.getDefault().post(event);
    }

    @SuppressWarnings("WeakerAccess")
    public final void setLoadMoreText(String text) {
        // Besides storing the text this turns loadMoreEnabled off; the text only appears on the
        // next type 8 holder that gets created.
        loadMoreEnabled = false;
        loadMoreText = text;
    }

    /**
     * Callback that receives an action key and a row position; the adapter holds one instance,
     * replaced through setListener.
     */
    public interface ActionListener {
        void onItemAction(String key, int pos);
    }

    ActionListener listener;

    public final void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("WeakerAccess")
    public final ArrayList<BaseEntity> getEntities() {
        return entities;
    }

    @SuppressWarnings("WeakerAccess")
    public final boolean hasRewardBeans() {
        // Reflects the showRewardBeans flag taken from the question row bound most recently.
        return CommuneDialogs.isFlagOn(showRewardBeans);
    }

    @SuppressWarnings("WeakerAccess")
    public final int getFirstAnswerIndex() {
        // -1 until an answer row has been bound.
        return firstAnswerIndex;
    }

    @SuppressWarnings("WeakerAccess")
    public final String getQuestionContent() {
        // Null until a question row has been bound.
        return questionContent;
    }

    @SuppressWarnings("WeakerAccess")
    public final void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @SuppressWarnings("WeakerAccess")
    public final void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
    }

    @Override
    public final int getItemViewType(int position) {
        // Positions past the end of the list give -1, which onCreateViewHolder handles in its
        // default branch as a plain answer holder.
        if (entities != null && entities.size() > position) {
            return entities.get(position).getType();
        }
        return -1;
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        RecyclerView.ViewHolder holder;
        View view;
        // Read once per holder creation; only the no-network row's retry listener uses it, and
        // info must be non-null at this point.
        @SuppressWarnings("ConstantConditions") final String questionId = info.questionId;
        switch (viewType) {
            case 1:
                // Type 1 is the question row; it is inflated without a parent, so the root's
                // layout_ attributes from the XML are not applied.
                view = LayoutInflater.from(context).inflate(R.layout.commune_cluster_detail_question_item, null);
                QuestionViewHolder questionViewHolder = new QuestionViewHolder(view);
                holder = questionViewHolder;
                // The report, follow, write-answer and invite views all share clickListener; the
                // tags that the bind step sets on them tell the handlers which row was tapped.
                questionViewHolder.reportView.setOnClickListener(clickListener);
                questionViewHolder.followButton.setOnClickListener(clickListener);
                questionViewHolder.writeAnswerView.setOnClickListener(clickListener);
                questionViewHolder.requestAnswerView.setOnClickListener(clickListener);
                break;
            case 2:
                // Type 2 is the empty-answers row; its text is chosen later in onBindViewHolder.
                holder = new LoadingViewHolder(this, LayoutInflater.from(context).inflate(R.layout.commune_list_empty_item, parent, false));
                break;
            case 3:
                // Type 3 is built in code rather than inflated and given full width with a height
                // that wraps its content.
                JDLoadingMoreLayout errorView = new JDLoadingMoreLayout(context);
                errorView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder = new ErrorViewHolder(this, errorView);
                break;
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.commune_detail_answer_list_head_item, parent, false);
                holder = new AnswerHeaderHolder(view);
                break;
            case 5:
            // Types 5 and 10 share the answer layout and these four listeners; per-answer
            // listeners such as voting and the menu are attached in onBindViewHolder.
            case 10:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.commune_answer_list_item, parent, false);
                AnswerViewHolder answerViewHolder = new AnswerViewHolder(view);
                holder = answerViewHolder;
                answerViewHolder.setBestAnswerView.setOnClickListener(clickListener);
                answerViewHolder.bestAnswerRewardView.setOnClickListener(clickListener);
                answerViewHolder.commentCountView.setOnClickListener(clickListener);
                answerViewHolder.itemLayout.setOnClickListener(clickListener);   //在answerViewHolder布局的基础上多加一个事件响应
                break;
            case 6:
                NetErrorView emptyView = new NetErrorView(context);
                // The view and each direct child are made transparent so the list background shows
                // through the no-network row.
                emptyView.setBackgroundColor(Color.TRANSPARENT);
                for (int i = 0; i < emptyView.getChildCount(); i++) {
                    emptyView.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
                }
                // The row height copies the parent's measured height so it fills the visible list;
                // if the parent has not been measured yet this is 0.
                emptyView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getMeasuredHeight()));
                emptyView.setRetryListener(new ReloadClickListener(this, questionId));
                holder = new EmptyViewHolder(this, emptyView);
                break;

            case 8:
                AnswerListFooterViewHolder.ShowMoreViewHolder showMoreViewHolder = new AnswerListFooterViewHolder.ShowMoreViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.commune_detail_load_more_item, parent, false));
                holder = showMoreViewHolder;
                // Without a custom text the layout's own text is kept.
                if (!TextUtils.isEmpty(loadMoreText)) {
                    showMoreViewHolder.showMoreView.setText(loadMoreText);
                }
                break;
            case 15:
                view = new View(context);
                view.setBackgroundColor(Color.TRANSPARENT);
                // Type 15 is an empty transparent spacer 82dp tall, sized through DPIUtil.dip2px.
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(82)));
                holder = new ReloadViewHolder(this, view);
                break;
            default:
                // Any other type, including -1 for an out-of-range position, gets an answer holder
                // with no listeners attached.
                view = LayoutInflater.from(context).inflate(R.layout.commune_answer_list_item, null);
                holder = new AnswerViewHolder(view);
        }
        return holder;
    }

    public final void resetUsefulPending() {
        // Must be called once the vote request finishes; until then voteUseful ignores every tap.
        usefulPending = false;
    }

    public final void resetBestPending() {
        // Must be called once the best-answer request finishes; until then onSetBestAnswerClick
        // ignores every tap.
        bestPending = false;
    }

    @SuppressWarnings("WeakerAccess")
    public final int getMaxAnswerIndex() {
        return maxAnswerIndex;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final int viewType = getItemViewType(position);
        final Context context = holder.itemView.getContext();
        // ArrayList.get throws for a position outside the list; a null entity leaves the holder
        // unchanged.
        BaseEntity entity = entities.get(position);
        if (entity == null) {
            return;
        }
        switch (viewType) {
            case 1:
                if (entity instanceof Question) {
                    Question question = (Question) entity;
                    // These fields outlive this bind: the empty row, answer rows, hasRewardBeans
                    // and getQuestionContent all read them later.
                    showRewardBeans = question.showRewardBeans;
                    questionContent = question.content;
                    currentPosition = position;
                    questionMyFlag = question.isMyQuestion;
                    canAnswerCode = question.canAnswerCode;
                    if (!TextUtils.isEmpty(question.ugcUserId)) {
                        questionUgcFlag = "1";
                    } else {
                        questionUgcFlag = "0";
                    }
                    if (holder instanceof QuestionViewHolder) {
                        QuestionViewHolder questionViewHolder = (QuestionViewHolder) holder;
                        if (question != null) {
                            questionViewHolder.askDateView.setText(question.createTime);
                            questionViewHolder.askTextView.setText(question.content);
                            questionViewHolder.bindFollowState(question);
                            // The report button is shown for any question whose isMyQuestion is
                            // not "true" and carries the Question as its tag for the click
                            // handler.
                            if (!TextUtils.equals("true", question.isMyQuestion)) {
                                CommuneDialogs.showView(questionViewHolder.reportView);
                                questionViewHolder.reportView.setTag(R.id.lib_commune_object, question);
                            } else {
                                CommuneDialogs.hideView(questionViewHolder.reportView);
                            }

                            // The invite row shows only when showInvite is "true"; its tag is the
                            // adapter position, which onRequestAnswerClick turns back into the
                            // Question through getEntity.
                            if (!TextUtils.isEmpty(question.showInvite) && TextUtils.equals("true", question.showInvite)) {
                                CommuneDialogs.showView(questionViewHolder.requestAnswerLayout);
                                CommuneDialogs.showView(questionViewHolder.secondLineView);
                                questionViewHolder.requestAnswerView.setTag(questionViewHolder.getAdapterPosition());
                            } else {
                                CommuneDialogs.hideView(questionViewHolder.requestAnswerLayout);
                                CommuneDialogs.hideView(questionViewHolder.secondLineView);
                            }

                        }
                    }
                }
                break;
            case 2:
                // Posting to the item view delays AdjustItemHeightTask until after the current
                // layout pass.
                holder.itemView.post(new AdjustItemHeightTask(this, holder));
                // The text is picked by ownership and code: isMyQuestion "true" gives text2;
                // otherwise a canAnswerCode of "0" or empty gives text1 and any other code, for
                // example "2", gives text3.
                if (!TextUtils.isEmpty(questionMyFlag)) {
                    View headView = holder.itemView;
                    String isMyQuestion = questionMyFlag;
                    // This local shadows the field of the same name and holds the value captured
                    // from the question row.
                    String canAnswerCode = QuestionDetailAdapter.this.canAnswerCode;
                    if (headView != null) {
                        SimpleDraweeView emptyImg = (SimpleDraweeView) headView.findViewById(R.id.empty_item_image);
                        TextView msgextView1 = (TextView) headView.findViewById(R.id.empty_item_tv1);
                        emptyImg.setImageResource(R.drawable.commune_empty_request_answer_img);
                        if (!TextUtils.equals("true", isMyQuestion)) { //不是自己的问题
                            if (!TextUtils.isEmpty(canAnswerCode)) {
                                if (TextUtils.equals("0", canAnswerCode)) {
                                    msgextView1.setText(R.string.commune_detail_empty_text1);
                                } else {
                                    msgextView1.setText(R.string.commune_detail_empty_text3);
                                }
                            } else {
                                msgextView1.setText(R.string.commune_detail_empty_text1);
                            }

                        } else {   //自己问的问题
                            msgextView1.setText(R.string.commune_detail_empty_text2);
                        }
                    }
                }
                break;

            case 4:
                if (context != null && entity instanceof AnswerHeaderEntity) {
                    AnswerHeaderEntity headerEntity = (AnswerHeaderEntity) entity;
                    if (holder instanceof AnswerHeaderHolder) {
                        AnswerHeaderHolder answerHeaderHolder = (AnswerHeaderHolder) holder;
                        // Keeps the result returned by bindHeader for the header entity.
                        headerReady = answerHeaderHolder.bindHeader(headerEntity);
                    }
                }

                break;

            case 10:
                // Seller rows need both a SellerAnswer entity and an AnswerViewHolder; otherwise
                // the method returns before attaching any listener.
                if (!(entity instanceof SellerAnswer) || !(holder instanceof AnswerViewHolder))
                    return;

                final AnswerViewHolder result = (AnswerViewHolder) holder;
                SellerAnswer sellerAnswer = (SellerAnswer) entity;
                result.bindAnswerDetails(sellerAnswer, false, sellerAnswer.type, firstAnswerIndex);

                // Seller rows always show the pop button and get their own praise and report
                // listeners, both built with the seller answer and this holder.
                result.setUsefulView.setOnClickListener(new PraiseClickListener(this, sellerAnswer, result));  //商家点赞
                result.popButton.setVisibility(View.VISIBLE);
                result.popButton.setOnClickListener(new MerchantReportClickListener(this,context,result,sellerAnswer));

                break;
            case 5:
                if (!(holder instanceof AnswerViewHolder)) {
                    return;
                }
                final AnswerViewHolder viewHolder = (AnswerViewHolder) holder;
                if (entity instanceof Answer) {
                    final Answer answer = (Answer) entity;
                    // Passes the reward flag captured from the question row and the current
                    // firstAnswerIndex into the holder's binding.
                    viewHolder.bindAnswer(answer, CommuneDialogs.isFlagOn(showRewardBeans), firstAnswerIndex);

                    // The position goes under the lib_commune_tag_position key and the Answer
                    // under the plain tag; onSetBestAnswerClick and openCommentList act only when
                    // both tags are present.
                    viewHolder.setBestAnswerView.setTag(com.jd.lib.commune.R.id.lib_commune_tag_position, position);
                    viewHolder.setBestAnswerView.setTag(answer);
                    viewHolder.bestAnswerRewardView.setTag(answer);

                    // Holders are recycled, so when comments are off the content listener is
                    // cleared to drop one left by an earlier answer that had comments.
                    if (CommuneDialogs.isFlagOn(answer.showComment)) {
                        viewHolder.commentCountView.setTag(com.jd.lib.commune.R.id.lib_commune_tag_position, position);
                        viewHolder.commentCountView.setTag(answer);
                        viewHolder.contentView.setTag(com.jd.lib.commune.R.id.lib_commune_tag_position, position);
                        viewHolder.contentView.setTag(answer);
                        viewHolder.contentView.setOnClickListener(clickListener);
                    } else {
                        viewHolder.contentView.setOnClickListener(null);
                    }
                    // When praise is shown, the icon starts a vote and the count view gets a
                    // separate listener, both bound to this answer and holder.
                    if(answer.getIsShowPraise()){
                        viewHolder.usefulIconView.setOnClickListener(new QuestionDetailUsefulClickListener(this,answer,viewHolder));
                        viewHolder.usefulCountView.setOnClickListener(new SecondAnswerClickListener(this,answer,viewHolder));
                    }

                    // Taking position minus one makes the first answer rank 1; a first answer at
                    // position 3 sets firstAnswerIndex to 2.
                    if (firstAnswerIndex == -1 && position != -1) {
                        firstAnswerIndex = position - 1;
                    }
                    // An answer is recorded only when its rank beats the furthest one seen: ranks
                    // 1 and 2 at positions 3 and 4 add two entries and set maxAnswerIndex to 2,
                    // while rebinding position 3 adds nothing.
                    if (maxAnswerIndex < position - firstAnswerIndex) {
                        maxAnswerIndex = position - firstAnswerIndex;
                        CommuneDialogs.appendHashSeparator(answerIds, null);
                        answerIds.append(answer.id);
                        answerIds.append("@");
                        if (!TextUtils.isEmpty(answer.ugcUserId)) {
                            answerIds.append("1");
                        } else {
                            answerIds.append("0");
                        }
                        answerIds.append("#");
                    }

                    final AnswerViewHolder mYellowHolder = (AnswerViewHolder) holder;
                    // The menu button needs an answer id; INVISIBLE rather than GONE keeps its
                    // space in the layout.
                    if (!TextUtils.isEmpty(answer.id)) {
                        mYellowHolder.popButton.setVisibility(View.VISIBLE);
                        mYellowHolder.popButton.setOnClickListener(new AnswerMenuClickListener(this, answer, context, viewHolder, holder));
                    } else {
                        mYellowHolder.popButton.setVisibility(View.INVISIBLE);
                    }

                }
                break;
            case 8:
                loadMoreShown = true;
                break;
            default:
                break;
        }
    }

    /**
     * 点赞或取消点赞
     *
     * @param answer 答案
     */
    @SuppressWarnings("WeakerAccess")
    final void voteUseful(final Answer answer, final AnswerViewHolder result, final SellerAnswer sellerAnswer, final int currentTab) {
        // Drops the tap while an earlier vote request is still pending.
        if (usefulPending) {
            return;
        }
        final Context context = result.usefulIconView.getContext();

        //判断用户是否已登录
        if (LoginUserBase.hasLogin()) {
            // Set before the event is posted so a second tap during the request is dropped.
            usefulPending = true;
            final Animation anim = AnimationUtils.loadAnimation(context, R.anim.lib_commune_favorite);
            result.usefulIconView.startAnimation(anim);
            ExtraHolder event;
            // getIsCanPraise false means the answer is already praised, so the cancel request is
            // posted instead of a new praise.
            if (!answer.getIsCanPraise()) { //取消点赞
                event = new ExtraHolder("COMMUNE_ANSWER_REQUEST_CANCEL_SET_USEFUL", info.questionId);
            } else { //点赞
                event = new ExtraHolder("COMMUNE_ANSWER_REQUEST_SET_USEFUL", info.questionId);
            }
            Bundle extras = new Bundle();
            extras.putString("answerId", answer.id);
            // The receiver gets the row position at tap time, whether the answer is a seller
            // answer, the tab (0 from voteAnswer, 1 from voteSellerAnswer), the Answer itself and
            // the seller answer type.
            extras.putInt("position", result.getAdapterPosition());
            extras.putBoolean("KEY_COMMUNE_DETAIL_IS_SELLER_ANSWER", sellerAnswer == null ? false : true);
            extras.putInt("KEY_COMMUNE_CHANGE_USEFUL_CURRENT_TAB", currentTab);
            extras.putParcelable("KEY_COMMUNE_ANSWER_ENTITY", answer);
            extras.putString("KEY_COMMUNE_DETAIL_SELLER_ANSWER_TYPE", sellerAnswer != null ? sellerAnswer.type : null);
            event.setExtras(extras);
            EventBus.getDefault().post(event);
            //取消点赞或者点赞
        } else {
            //未登录状态
            String questionId = info.questionId;
            // When logged out, usefulPending is not set; UsefulAnswerTask is handed to
            // LoginUserHelper, and if no IMyActivity is found above the view nothing happens.
            UsefulAnswerTask runnable = new UsefulAnswerTask(this, context, result, answer, questionId, sellerAnswer, currentTab);
            IMyActivity activity = findActivity(result.usefulIconView);
            if (activity != null) {
                LoginUserHelper.getInstance().executeLoginRunnable(activity, runnable);
            }
        }
    }

    @SuppressWarnings("WeakerAccess")
    private static IMyActivity findActivity(View view) {
        // Walks the ContextWrapper chain through getBaseContext until a context implements
        // IMyActivity; stops at the first non-wrapper context, and a null view gives null.
        if (view != null) {
            Context ctx = view.getContext();
            while (ctx instanceof ContextWrapper) {
                if (ctx instanceof IMyActivity) {
                    return (IMyActivity) ctx;
                }
                ctx = ((ContextWrapper) ctx).getBaseContext();
            }
        }
        return null;
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0, so the ids cannot tell rows apart.
        return 0;
    }

    @Override
    public final int getItemCount() {
        // Requires a non-null list, unlike getItemViewType, which checks for null.
        return entities.size();
    }

    @SuppressWarnings("WeakerAccess")
    public final BaseEntity getEntity(int position) {
        // Returns null past the end of the list; a negative position still throws from
        // ArrayList.get.
        return entities.size() > position ? entities.get(position) : null;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        context = recyclerView.getContext();
    }

    //设为最佳答案按钮点击；推荐答案未领奖时改为请求领奖
    static void onSetBestAnswerClick(QuestionDetailAdapter adapter, View view) {
        if (adapter.bestPending) {
            return;
        }
        Context context = view.getContext();
        Object tag = view.getTag();
        Object positionTag = view.getTag(R.id.lib_commune_tag_position);
        if (tag instanceof Answer && positionTag instanceof Integer) {
            Answer answer = (Answer) tag;
            int position = (Integer) positionTag;
            if (CommuneDialogs.isFlagOn(answer.recommend) && !CommuneDialogs.isFlagOn(answer.isRewarded)) {
                ExtraHolder event = new ExtraHolder("COMMUNE_ANSWER_REQUEST_PREPARE_REWARD", adapter.info.questionId);
                Bundle extras = new Bundle();
                extras.putString("answerId", answer.id);
                event.setExtras(extras);
                EventBus.getDefault().post(event);
                String productId = adapter.info.productId;
                String questionId = adapter.info.questionId;
                String answerId = answer.id;
                // Rank of the answer in the list: position 5 with firstAnswerIndex 2 gives "3",
                // and the tracking value becomes productId_questionId_answerId_3.
                String index = "" + (position - adapter.firstAnswerIndex);
                StringBuilder builder = new StringBuilder();
                builder.append(productId).append("_");
                builder.append(questionId).append("_");
                builder.append(answerId).append("_");
                CommuneMtaTracker.sendCommonData(context, "QA_Detail_Thanks", builder.append(index).toString(), "QA_Detail");
            } else {
                String answerId = answer.id;
                if (LoginUserBase.hasLogin()) {
                    // The request is marked pending before posting, so a second tap is dropped
                    // until resetBestPending is called. The logged-out path posts nothing here;
                    // BestAnswerTask takes over after login.
                    adapter.bestPending = true;
                    ExtraHolder event = new ExtraHolder("COMMUNE_ANSWER_REQUEST_SET_BEST_ANSWER", adapter.info.questionId);
                    Bundle extras = new Bundle();
                    extras.putString("answerId", answerId);
                    event.setExtras(extras);
                    EventBus.getDefault().post(event);
                } else {
                    //未登录状态，登录后再设为最佳
                    BestAnswerTask runnable = new BestAnswerTask(adapter, answerId);
                    IMyActivity activity = findActivity(view);
                    if (activity != null) {
                        LoginUserHelper.getInstance().executeLoginRunnable(activity, runnable);
                    }
                }
                // The tracking event is sent whether or not the user was logged in, with biTestId
                // added after the rank.
                String productId = adapter.info.productId;
                String questionId = adapter.info.questionId;
                String bestAnswerId = answer.id;
                String index = "" + (position - adapter.firstAnswerIndex);
                String biTestId = adapter.info.biTestId;
                StringBuilder builder = new StringBuilder();
                builder.append(productId).append("_");
                builder.append(questionId).append("_");
                builder.append(bestAnswerId).append("_");
                builder.append(index).append("_");
                CommuneMtaTracker.sendCommonData(context, "QA_Detail_Best", builder.append(biTestId).toString(), "QA_Detail");
            }
        }
    }

    //领取奖励：回答者本人且未实名认证时请求认证
    static void onRewardClick(QuestionDetailAdapter adapter, View view, Object tag) {
        if (tag != null && tag instanceof Answer) {
            Answer answer = (Answer) tag;
            AuthEntity authRealName = answer.authRealName;
            // The auth request is posted only when the answer carries auth data, the logged-in
            // account matches the answer's author and the real-name flag is off; any other tap
            // does nothing.
            if (authRealName != null && CommuneDialogs.isFlagOn(answer.isLoginPinSameAsAnswerPin)
                    && !CommuneDialogs.isFlagOn(authRealName.isRealName)) {
                ExtraHolder event = new ExtraHolder("COMMUNE_ANSWER_REQUEST_AUTH", adapter.info.questionId);
                Bundle extras = new Bundle();
                extras.putParcelable("content", authRealName);
                event.setExtras(extras);
                EventBus.getDefault().post(event);
                CommuneMtaTracker.sendCommonEvent(view.getContext(), "QA_Detail_ReceiveReward", "QA_Detail");
            }
        }
    }

    static void voteAnswer(QuestionDetailAdapter adapter, Answer answer, AnswerViewHolder result) {
        // Tab 0 and no seller answer mark this as a vote on an ordinary answer.
        adapter.voteUseful(answer, result, null, 0);
    }

    static void voteSellerAnswer(QuestionDetailAdapter adapter, Answer answer, AnswerViewHolder result, SellerAnswer sellerAnswer) {
        // Tab 1 with the seller answer marks this as a vote on a seller answer.
        adapter.voteUseful(answer, result, sellerAnswer, 1);
    }

    //关注或取消关注问题
    static void onFollowClick(QuestionDetailAdapter adapter, View view, Object tag) {
        // The tag must be the row position as an Integer, and that row must hold a Question.
        if (tag != null && tag instanceof Integer) {
            int position = (Integer) tag;
            BaseEntity entity = adapter.getEntity(position);
            if (entity != null && entity instanceof Question) {
                Question question = (Question) entity;
                String type = "F";
                // A question already followed sends "UF" to unfollow, otherwise "F"; the tracking
                // data uses followCount from before the change.
                if (CommuneDialogs.isFlagOn(question.follow)) {
                    type = "UF";
                    CommuneMtaTracker.sendCommonData(view.getContext(), "QA_Detail_Nquestion",
                            adapter.info.productId + "_" + adapter.info.questionId + "_" + question.followCount, "QA_Detail");
                } else {
                    CommuneMtaTracker.sendCommonData(view.getContext(), "QA_Detail_Question",
                            adapter.info.productId + "_" + adapter.info.questionId + "_" + question.followCount, "QA_Detail");
                }
                // This event is keyed by the question's own id, not by info.questionId.
                ExtraHolder event = new ExtraHolder("COMMUNE_QUESTION_REQUEST_FOLLOW", question.id);
                Bundle extras = new Bundle();
                extras.putString("questionID", question.id);
                extras.putString("type", type);
                extras.putInt("position", position);
                event.setExtras(extras);
                EventBus.getDefault().post(event);
            }
        }
    }

    //写回答，需要先登录
    static void onWriteAnswerClick(QuestionDetailAdapter adapter, View view) {
        Context context = view.getContext();
        String questionId = adapter.info.questionId;
        // Writing always goes through executeLoginRunnable with QualifyCheckTask, so the
        // qualification check runs only for a logged-in user.
        QualifyCheckTask runnable = new QualifyCheckTask(adapter, questionId, context);
        IMyActivity activity = findActivity(view);
        if (activity != null) {
            LoginUserHelper.getInstance().executeLoginRunnable(activity, runnable, 7800);
        }
        StringBuilder builder = new StringBuilder();
        // maxAnswerIndex records how far down the answers the user had scrolled, -1 if no answer
        // row was bound; this is sent even when no activity was found.
        builder.append(adapter.productId).append("_").append(adapter.maxAnswerIndex).append("_").append(adapter.info.biTestId);
        CommuneMtaTracker.sendCommonData(context, "QA_Detail_Answer", builder.toString(), "QA_Detail");
    }

    //邀请回答
    static void onRequestAnswerClick(QuestionDetailAdapter adapter, View view, Object tag) {
        Context context = view.getContext();
        if (tag != null && tag instanceof Integer) {
            BaseEntity entity = adapter.getEntity(((Integer) tag).intValue());
            if (entity != null && entity instanceof Question) {
                Question question = (Question) entity;
                // "1" when the question is the user's own, "2" otherwise.
                String mine = TextUtils.equals("true", question.isMyQuestion) ? "1" : "2";
                CommuneMtaTracker.sendCommonData(context, "QA_Detail_Invitation", adapter.productId + "_" + question.id + "_" + mine,
                        "QA_Detail");
                ExtraHolder event = new ExtraHolder("COMMUNE_REQUEST_ANSWER", question.id);
                Bundle extras = new Bundle();
                extras.putString("questionId", question.id);
                extras.putString("productId", adapter.productId);
                event.setExtras(extras);
                EventBus.getDefault().post(event);
            }
        }
    }

    //打开回答的评论列表
    static void openCommentList(QuestionDetailAdapter adapter, View view) {
        Context context = view.getContext();
        Object tag = view.getTag();
        Object positionTag = view.getTag(R.id.lib_commune_tag_position);
        // Needs both tags that onBindViewHolder sets, so only comment-enabled answers open the
        // list.
        if (tag instanceof Answer && positionTag instanceof Integer) {
            Answer answer = (Answer) tag;
            int position = (Integer) positionTag;
            Intent intent = new Intent(context, CommuneCommentListActivity.class);
            intent.putExtra("questionID", adapter.info.questionId);
            intent.putExtra("answerId", answer.id);
            intent.putExtra("position", position);
            intent.putExtra("sourceType", adapter.sourceType);
            intent.putExtra("productSku", adapter.productId);
            intent.putExtra("timeStamp", adapter.timeStamp);
            context.startActivity(intent);
            // The same handler serves both the content area and the comment count, and the
            // tracking event name tells them apart by view id.
            if (view.getId() == R.id.commune_answer_list_content) {
                CommuneMtaTracker.sendCommonData(context, "QA_Detail_AnswerArea",
                        adapter.productId + "_" + adapter.info.questionId + "_" + answer.id, "QA_Detail");
            } else {
                CommuneMtaTracker.sendCommonData(context, "QA_Detail_Comment",
                        adapter.productId + "_" + adapter.info.questionId + "_" + answer.id, "QA_Detail");
            }
        }
    }

}
