/*
 * Drives the answer detail list: a question row, an answer row, a head row with the reply count,
 * an empty-state row and comment rows, with convert choosing the layout by view type. Each row
 * fills its views from its entity and attaches listener objects. These listeners hold a reference
 * back to this adapter and read its context, popButton, communeInfo, praiseInProgress and
 * actionListener. convert also records the reply count, praise state and praise number for the
 * getters. The question row copies its productId into communeInfo, which deletion later requires.
 */
package com.jd.lib.commune.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.commune.R;
import com.jd.lib.commune.event.CommuneDrawableUtils;
import com.jd.lib.commune.model.adapter.CommentViewBinder;
import com.jd.lib.commune.model.adapter.CommuneViewHolder;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.entity.Answer;
import com.jd.lib.commune.model.entity.AnswerCount;
import com.jd.lib.commune.model.entity.Comment;
import com.jd.lib.commune.model.entity.CommuneInfo;
import com.jd.lib.commune.model.entity.QuestionOfComment;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

public final class CommuneCommentAdapter extends BaseMultiItemQuickAdapter<BaseFloorView, CommuneViewHolder> {
    /**
     * 最大的索引
     */
    private int maxIndex = -1;  //最大列表索引值

    private String questionId;

    /**
     * Set once, to one less than the adapter position of the first comment row bound with a valid
     * position.
     */
    private int firstCommentPosition = -1; //first comment position

    /**
     * Row count without footers, refreshed on every getItemCount call.
     */
    private int contentCount = -1;//正文部分 包括 问题 回答 评论 空白部分

    CommuneInfo communeInfo = null;
    /**
     * 问题下答案回复默认展示数
     */
    private int maxCount = 6;

    private String commentCount;//回复数量

    private boolean canPraise;//答案的点赞状态

    private String praiseNum;//答案的点赞数量

    private int sourceType;

    private View.OnClickListener popClickListener;

    private View.OnTouchListener expertIconTouchListener;

    Context context;

    /**
     * Pop button from the most recently bound answer row; PopMenuClickListener anchors its popup
     * to this view.
     */
    ImageView popButton;

    /**
     * Set when a praise request is posted and cleared only by resetPraiseLock, so praise taps are
     * ignored in between.
     */
    boolean praiseInProgress = false;

    private JDDisplayImageOptions avatarOptions;

    public CommuneCommentAdapter(Context context, List<BaseFloorView> data,
                                 CommuneInfo communeInfo, String maxCount, String questionId, int sourceType) {
        super(data);
        popClickListener = new PopMenuClickListener(this);
        expertIconTouchListener = new ExpertIconTouchListener(this);
        avatarOptions = CommuneDialogs.buildDisplayOptions(R.drawable.lib_commune_icon_face_default);
        this.context = context;
        this.sourceType = sourceType;
        try {
            // A null or non-numeric string throws NumberFormatException, which is caught here so
            // the default of 6 is kept.
            this.maxCount = Integer.parseInt(maxCount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        this.communeInfo = communeInfo;
        this.questionId = questionId;
        //问题
        addItemType(1, R.layout.commune_answer_detail_question_item);
        //答案
        addItemType(5, R.layout.commune_comment_answer_item);
        //回复数
        addItemType(4, R.layout.commune_comment_list_head_item);
        //空布局
        addItemType(2, R.layout.commune_list_empty_item);
        //回复列表的item
        addItemType(11, R.layout.commune_comment_list_item);
    }

    @Override
    protected CommuneViewHolder createBaseViewHolder(View view) {
        return new CommuneViewHolder(view);
    }

    @Override
    protected void convert(CommuneViewHolder helper, BaseFloorView entity) {
        switch (helper.getItemViewType()) {
            case 1:  //问题
                // communeInfo must be non-null here, since productId is written into it and the
                // answer id for binding is read from it.
                if ( entity != null && entity instanceof QuestionOfComment) {
                    QuestionOfComment questionEntity = (QuestionOfComment)entity;
                    communeInfo.productId = questionEntity.productId;
                    CommentViewBinder.getInstance().bindQuestion(mContext, helper, questionEntity, questionId, communeInfo.answerId);
                }
                break;
            case 2: //空布局高度
                helper.setText(R.id.empty_item_tv1, R.string.commune_empty_text);
                // Space left for the empty-state row: screen height minus 149dp minus the status
                // bar. mContext must be an Activity for the status bar lookup.
                int h = DPIUtil.getHeight(context) - DPIUtil.dip2px(149.0F) - UnStatusBarTintUtil.getStatusBarHeight((Activity) mContext);
                // Posted so it runs after the RecyclerView has laid out and measured its children;
                // ItemHeightRunnable then subtracts the row above.
                helper.itemView.post(new ItemHeightRunnable(this, helper, h));
                break;
            case 5://答案
                Object content = entity.object;
                if (content instanceof Answer) {
                    Answer answerBean = (Answer) content;
                    helper.setText(R.id.commune_pub_time, answerBean.createTime);//设置时间显示
                    if (!TextUtils.isEmpty(answerBean.content)) {
                        // Line breaks are removed rather than replaced, so "a\r\nb" displays as
                        // "ab".
                        helper.setText(R.id.commune_answer_list_content, answerBean.content.replace("\r", "").replace("\n", "").trim());
                    } else {
                        helper.setText(R.id.commune_answer_list_content, "");
                    }
                    TextView userNameTxt = helper.getView(R.id.commune_user_name);
                    userNameTxt.setText(answerBean.userNickName);
                    // An answer without a resolvable expert icon falls back to the type badge and
                    // drops any touch listener left on a recycled row.
                    if (answerBean.expert == null || TextUtils.isEmpty(answerBean.expert.icon)) {
                        userNameTxt.setOnTouchListener(null);
                        setUserTypeIcon(userNameTxt, answerBean.type);
                    } else {
                        Drawable expertIcon = UnIconConfigHelper.getDrawable(answerBean.expert.icon);
                        if (expertIcon != null) {
                            expertIcon.setBounds(0, 0, expertIcon.getMinimumWidth(), expertIcon.getMinimumHeight());
                            userNameTxt.setCompoundDrawables(null, null, expertIcon, null);
                            // The tag hands the Answer to ExpertIconTouchListener, which opens the
                            // expert info when the icon is touched.
                            userNameTxt.setTag(answerBean);
                            userNameTxt.setOnTouchListener(expertIconTouchListener);
                            if (answerBean.expert != null) {
                                CommuneMtaTracker.sendCommonData(context, "QA_Comment_ExpertIconExpo",
                                        answerBean.expert.expertId, "QA_Comment");
                            }
                        } else {
                            userNameTxt.setOnTouchListener(null);
                            setUserTypeIcon(userNameTxt, answerBean.type);
                        }
                    }

                    final SimpleDraweeView avatar = helper.getView(R.id.lib_commune_detail_user_pic);
                    CommuneDialogs.displayImage(answerBean.imgUrl, avatar, avatarOptions);
                    if (answerBean.ugcUserId != null && !TextUtils.isEmpty(answerBean.ugcUserId)) {
                        avatar.setOnClickListener(new UserPhotoClickListener(this, answerBean));
                    }

                    popButton = helper.getView(R.id.commune_pop_btn);
                    // Two tags: the answer id under lib_commune_id, and the Answer as the plain
                    // tag that PopMenuClickListener checks for.
                    popButton.setTag(R.id.lib_commune_id, answerBean.id);
                    popButton.setTag(answerBean);
                    popButton.setOnClickListener(popClickListener);

                    View view = helper.getView(R.id.commune_answer_list_set_useful);
                    if (CommuneDialogs.isFlagOn(answerBean.showPraise)) {
                        view.setVisibility(View.VISIBLE);
                        // praiseNum and canPraise are overwritten by every answer bind and are
                        // read back through the getters.
                        praiseNum = answerBean.praiseNum;
                        helper.setText(R.id.commune_answer_list_set_useful_tv, answerBean.getPraiseNum(helper.itemView.getContext()));
                        //useful
                        View praiseIcon = helper.getView(R.id.commune_answer_list_useful_icon);
                        canPraise = answerBean.getIsCanPraise();
                        // The icon is shown selected when the answer can no longer be praised.
                        if (canPraise) {
                            praiseIcon.setSelected(false);
                        } else {
                            praiseIcon.setSelected(true);
                        }
                        view.setOnClickListener(new CommentListPraiseClickListener(this, praiseIcon, answerBean, helper));
                    } else {
                        view.setVisibility(View.GONE);
                    }

                    // With three or fewer rows, for example question, answer and count head, the
                    // answer card is rounded on all corners. With more rows only the top is
                    // rounded, and the last comment row supplies the rounded bottom.
                    if (CommuneCommentAdapter.this.getData().size() <= 3) {
                        helper.itemView.setBackgroundResource(R.drawable.commune_white_corner_backgroud);
                    } else {
                        helper.itemView.setBackgroundResource(R.drawable.commune_white_corner_backgroud_top);

                    }

                }
                break;
            case 4: //回复数
                if (entity instanceof AnswerCount) {
                    // When the entity is not an AnswerCount, the previously recorded count is
                    // formatted again; a null count shows as "null" through String.format.
                    commentCount = ((AnswerCount) entity).answerCount;   //记录相应的评论数
                }
                String s = String.format(
                        mContext.getString(R.string.commune_comment_count_text), commentCount);
                helper.setText(R.id.commune_detail_head_count, s);
                break;
            case 11://评论
                // getAdapterPosition can be -1 while the row has no settled position; the checks
                // at the end of this case skip that value.
                final int position = helper.getAdapterPosition();
                if (entity instanceof Comment) {
                    final Comment entity1 = (Comment) entity;
                    int sourceType_4TrackPoint = sourceType;
                    CommentViewBinder.getInstance().bindComment(helper, entity1, avatarOptions, communeInfo, maxCount, true, sourceType_4TrackPoint);
                    //--set item background
                    if (helper.getAdapterPosition() == contentCount - 1) {
                        helper.itemView.setBackgroundResource(R.drawable.commune_white_corner_backgroud_bottom);
                    } else {
                        helper.itemView.setBackgroundResource(R.color.lib_commune_white);
                    }
                    // The binder is one shared instance, so each comment bind replaces its
                    // listener with one tied to this comment.
                    CommentViewBinder.getInstance().setActionListener(new CommentActionCallback(this, entity1));
                }
                // Example: if the first comment is bound at position 3, firstCommentPosition
                // becomes 2 and maxIndex 1. A later comment at position 7 raises maxIndex to 5.
                if (firstCommentPosition == -1 && position != -1) {
                    firstCommentPosition = position - 1;
                }
                if (maxIndex < (position - firstCommentPosition)) {
                    maxIndex = (position - firstCommentPosition);
                }
                break;
        }
    }

    /**
     * Maps answer type "0", "1", "2" or "11" to a badge drawable on the view. An empty or any
     * other type leaves the view's drawables as they are.
     */
    private static void setUserTypeIcon(TextView view, @NonNull String type) {
        if (!TextUtils.isEmpty(type)) {
            int resId = -1;
            switch (type) {
                case "0":
                    resId = R.drawable.lib_commune_user_icon;
                    break;
                case "1":
                    resId = R.drawable.lib_commune_seller_icon;
                    break;
                case "2":
                    resId = R.drawable.lib_commune_provider_icon;
                    break;
                case "11":
                    resId = R.drawable.lib_commune_jingfriends_icon;
                    break;
            }
            if (resId > 0) {
                CommuneDrawableUtils.setDrawables(view, 0, resId);
            }
        }
    }

    //点赞点击按钮锁的释放
    public final void resetPraiseLock() {
        // Releases the lock taken by the praise listeners; until this is called, praise taps are
        // ignored.
        this.praiseInProgress = false;
    }

    public final String getCommentCount() {
        return commentCount;
    }

    public final boolean isCanPraise() {
        return canPraise;
    }

    public final String getPraiseNum() {
        return praiseNum;
    }

    @Override
    public final int getItemCount() {
        int itemCount = super.getItemCount();
        // convert relies on this side effect: footers are excluded, so contentCount - 1 is the
        // last content row.
        contentCount = itemCount - getFooterLayoutCount();
        return itemCount;
    }

    public final String getProductId() {
        // Returns an empty string when communeInfo is null; otherwise the productId last copied
        // from the question row.
        return communeInfo == null ? "" : communeInfo.productId;
    }

    /**
     * Set through setActionListener. CommentActionCallback and ReportClickCallback read it
     * directly and skip their work when it is null.
     */
    AnswerActionListener actionListener;

    public interface AnswerActionListener {
        void onCommentClick(String answerId, int position);

        void onReplyClick(String answerId, int position, int mCount);

        void onDeleteAnswer(String questionId, String answerId, String productId);
    }

    public final void setActionListener(AnswerActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
