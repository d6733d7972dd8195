/*
 * Binds one answer into a list row: content, the useful button, the comment count with a first-use
 * hint bubble, best-answer and reward state, the nickname with an expert or identity icon, and the
 * avatar. bindAnswer delegates to bindAnswerDetails, which calls bindPraise, the comment block,
 * bindRewardState and bindIdentityIcon in turn, and only then makes the row visible, so a fresh
 * row stays hidden until its first full bind. Click listeners are created on each bind and read
 * the holder's context field. The expert touch listener is shared and reads the Answer stored as
 * the nickname view's tag. The identityIcon, avatarOptions, rewardPending and commentBubbleView
 * fields persist across binds, so a recycled row carries them into its next answer.
 */
package com.jd.lib.commune.model.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.commune.R;
import com.jd.lib.commune.model.entity.Answer;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.sdk.utils.DPIUtil;

/**
 * 回答列表项
 */
public final class AnswerViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout itemLayout;
    private SimpleDraweeView avatarView;
    public TextView pubTimeView;
    public TextView contentView;
    public TextView nicknameView;
    public View popButton;
    public View bestAnswerIcon;
    public View fineAnswerIcon;
    public TextView bestAnswerRewardView;
    public TextView setBestAnswerView;
    public View setUsefulView;
    public TextView usefulCountView;
    public SimpleDraweeView usefulIconView;
    public TextView commentCountView;
    /**
     * Looked up only when the hint bubble is first shown, so it stays null on holders that never
     * showed it, and the fade-out branch is skipped for them.
     */
    public View commentBubbleView;

    /**
     * Taken from the item view in the constructor. The click and touch listeners read it directly
     * to send tracking events and to navigate.
     */
    Context context;
    /**
     * One instance serves every bind. It finds the answer through the nickname view's tag rather
     * than holding one.
     */
    private View.OnTouchListener expertTouchListener = new ExpertIconTouchListener(this);
    /**
     * Starts with the default-face placeholder. It is switched to the seller placeholder once an
     * answer with a sourceType is bound and is not switched back in this class, so later answers
     * on the same holder keep the seller placeholder.
     */
    private JDDisplayImageOptions avatarOptions;
    /**
     * Starts as the default user icon and is reassigned by bindIdentityIcon. A sourceType other
     * than "1" or "2" keeps whatever icon an earlier bind left here.
     */
    private Drawable identityIcon;
    /**
     * Starts true. It is set false when the unverified-reward prompt is shown. The next bind that
     * lands in the reward-success style then sends one realname-success exposure and sets it back
     * to true.
     */
    private boolean rewardPending = true;
    /**
     * Fetched again on each bind of the row that follows the given position. This class only reads
     * it and never writes to it.
     */
    private SharedPreferences prefs;

    public AnswerViewHolder(View view) {
        super(view);
        // The row stays invisible until bindAnswerDetails finishes with a non-null answer.
        itemView.setVisibility(View.INVISIBLE);

        itemLayout = (RelativeLayout) itemView.findViewById(R.id.list_item);
        avatarView = (SimpleDraweeView) itemView.findViewById(R.id.lib_commune_detail_user_pic);
        pubTimeView = (TextView) itemView.findViewById(R.id.commune_pub_time);
        contentView = (TextView) itemView.findViewById(R.id.commune_answer_list_content);
        nicknameView = (TextView) itemView.findViewById(R.id.commune_user_name);
        popButton = itemView.findViewById(R.id.commune_pop_btn);
        bestAnswerIcon = itemView.findViewById(R.id.commune_best_answer_iv);
        fineAnswerIcon = itemView.findViewById(R.id.commune_fine_answer_iv);
        bestAnswerRewardView = (TextView) itemView.findViewById(R.id.commune_best_answer_reward_iv);
        setBestAnswerView = (TextView) itemView.findViewById(R.id.commune_answer_list_set_best_answer);
        setUsefulView = itemView.findViewById(R.id.commune_answer_list_set_useful);
        usefulCountView = (TextView) itemView.findViewById(R.id.commune_answer_list_set_useful_tv);
        usefulIconView = (SimpleDraweeView) itemView.findViewById(R.id.commune_answer_list_useful_icon);
        commentCountView = (TextView) itemView.findViewById(R.id.commune_answer_list_comment_tv);

        avatarOptions = CommuneDialogs.buildDisplayOptions(R.drawable.lib_commune_icon_face_default);
        identityIcon = itemView.getResources().getDrawable(R.drawable.lib_commune_user_icon);//默认身份
        context = view.getContext();
    }

    /**
     * 显示回答详情
     */
    public void bindAnswer(Answer answer, boolean canAcceptReward, int adapterPostion) {
        // Passes a null sourceType. The nickname is then used as is, the default avatar
        // placeholder stays, and the identity icon follows answerIdentity.
        bindAnswerDetails(answer, canAcceptReward, null, adapterPostion);
    }

    /**
     * 显示回答详情
     */
    public void bindAnswerDetails(Answer answer, boolean canAcceptReward, @Nullable String sourceType, int adapterPostion) {
        // A null answer leaves every view untouched, including the hidden state of a fresh row.
        if (answer != null) {
            pubTimeView.setText(answer.createTime);
            // Removes every carriage return and line feed, then trims; content must not be null.
            contentView.setText(answer.content.replace("\r", "").replace("\n", "").trim());
            this.bindPraise(answer);
            //评论数
            if (answer != null) {
                // With showComment off, the count view is hidden. With it on, an empty or "0"
                // count shows the generic comment label instead of a number, so "0" shows the
                // label and "12" shows 12.
                if (CommuneDialogs.isFlagOn(answer.showComment)) {
                    String commentCount = answer.commentCount;
                    if (TextUtils.isEmpty(commentCount) || TextUtils.equals("0", commentCount)) {
                        commentCountView.setText(R.string.commune_detail_comment_str);
                    } else {
                        //展示评论数
                        commentCountView.setText(answer.commentCount);
                    }

                    //展示评论气泡
                    commentCountView.setVisibility(View.VISIBLE);
                    // The hint bubble is handled only when this holder sits exactly one position
                    // after adapterPostion, for example adapterPostion 3 with the holder at 4.
                    // While the first-use preference (default true) is still true, the bubble is
                    // shown. Once it is false, a visible bubble gets a one-second decelerating
                    // alpha fade and is then set GONE. Any other row hides a bubble it is still
                    // showing.
                    if (getAdapterPosition() == adapterPostion + 1) {
                        prefs = CommonUtil.getJdSharedPreferences();
                        boolean isFirstUse = prefs.getBoolean("COMMUNE_SHOW_COMMENT_BUBBLE_KEY", true);
                        if (isFirstUse) {
                            // This is the only place the bubble view is looked up.
                            commentBubbleView = itemView.findViewById(R.id.commune_comment_bubble_view);
                            CommuneDialogs.showView(commentBubbleView);
                        } else if (commentBubbleView != null && commentBubbleView.getVisibility() == View.VISIBLE) {
                            View view = commentBubbleView;
                            if (view != null) {
                                AlphaAnimation animation = new AlphaAnimation(1.0f, 0);
                                animation.setDuration(1000);
                                animation.setInterpolator(new DecelerateInterpolator());
                                view.startAnimation(animation);
                            }
                            commentBubbleView.setVisibility(View.GONE);
                        }
                    } else if (CommuneDialogs.isVisible(commentBubbleView)) {
                        CommuneDialogs.hideView(commentBubbleView);
                    }
                } else {
                    commentCountView.setVisibility(View.GONE);
                }
            }

            //设置回答的采纳状态
            bindRewardState(answer, canAcceptReward);

            //显示认证昵称,可能没有昵称
            String nickname = answer.userNickName;

            if (!TextUtils.isEmpty(sourceType)) {//有sourceType时单独处理
                avatarOptions = CommuneDialogs.buildDisplayOptions(R.drawable.lib_commune_seller_avator);

                // The seller nickname label is used only when sourceType is set and the nickname
                // is empty. Without a sourceType, an empty nickname is shown as it is.
                if (TextUtils.isEmpty(nickname)) {
                    nickname = itemView.getResources().getString(R.string.commune_seller_answer_nickname);
                }
            }
            nicknameView.setText(nickname);
            // A new listener is created on every bind with this answer, replacing the one the row
            // had for its previous answer.
            nicknameView.setOnClickListener(new NicknameClickListener(this, answer));
            //添加达人标识监听
            if (answer.expert != null && !TextUtils.isEmpty(answer.expert.icon)) {
                // The expert icon takes the right compound drawable slot. When it resolves,
                // bindIdentityIcon is skipped, so no identity icon is drawn beside it. The answer
                // is stored as the tag so the shared touch listener can tell which expert was
                // tapped. An exposure event is sent on every such bind.
                Drawable left = UnIconConfigHelper.getDrawable(answer.expert.icon);
                if (left != null) {
                    // Drawables passed to setCompoundDrawables need explicit bounds, or they are
                    // drawn at zero size. The same applies to the other bounds calls in this
                    // class.
                    left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
                    nicknameView.setCompoundDrawables(null, null, left, null);
                    nicknameView.setTag(answer);
                    nicknameView.setOnTouchListener(expertTouchListener);

                    //达人标识曝光
                    if (answer.expert != null) {
                        CommuneMtaTracker.sendExposureEventWithPage(context, "QA_Detail_ExpertIconExpo", answer.expert.expertId, "QA_Detail");
                    }
                } else {
                    // The touch listener returns true for every event, so removing it lets the
                    // nickname click listener receive taps again.
                    nicknameView.setOnTouchListener(null);
                    bindIdentityIcon(sourceType, answer);
                }
            } else {
                nicknameView.setOnTouchListener(null);
                bindIdentityIcon(sourceType, answer);
            }
            // Uses whichever placeholder options are current after the sourceType check above.
            CommuneDialogs.displayImage(answer.imgUrl, avatarView, avatarOptions);
            avatarView.setOnClickListener(new AvatarClickListener(this, answer));
            // 绑定完成后显示条目
            itemView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置有用按钮的显示
     */
    public void bindPraise(Answer answer) {
        // The button is shown only for an answer with a non-empty id whose praise flag is on. The
        // icon is selected exactly when getIsCanPraise is false. In every other case, including a
        // null answer, the whole button is GONE.
        if (answer != null && !TextUtils.isEmpty(answer.id) && answer.getIsShowPraise()) {
            usefulCountView.setText(answer.getPraiseNum(context));

            if (answer.getIsCanPraise()) {
                usefulIconView.setSelected(false);
            } else {
                usefulIconView.setSelected(true);
            }
            if (setUsefulView.getVisibility() == View.GONE) {
                setUsefulView.setVisibility(View.VISIBLE);
            }
        } else {
            setUsefulView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置用户身份图标
     * sourceType为1、2时分别显示供应商、商家图标
     * sourceType为空时按照answerIdentity设置：11为京友圈，其余为普通用户
     * 两者都为空时不显示图标
     */
    private void bindIdentityIcon(@Nullable String sourceType, Answer answer) {
        // A sourceType that matches neither case leaves identityIcon as an earlier bind or the
        // constructor set it, and that icon is still applied below.
        if (!TextUtils.isEmpty(sourceType)) {
            switch (sourceType) {
                case "1":
                    identityIcon = itemView.getResources().getDrawable(R.drawable.lib_commune_provider_icon);
                    break;
                case "2":
                    identityIcon = itemView.getResources().getDrawable(R.drawable.lib_commune_seller_icon);
                    break;
            }
        } else if (!TextUtils.isEmpty(answer.answerIdentity)) {
            if (TextUtils.equals("11", answer.answerIdentity)) {
                identityIcon = itemView.getResources().getDrawable(R.drawable.lib_commune_jingfriends_icon);
            } else {
                identityIcon = itemView.getResources().getDrawable(R.drawable.lib_commune_user_icon);
            }
        } else {
            // With neither value set, the right compound drawable is cleared. This also removes an
            // expert icon left on a recycled row.
            identityIcon = null;
        }
        if (identityIcon != null) {
            identityIcon.setBounds(0, 0, identityIcon.getMinimumWidth(), identityIcon.getMinimumHeight());
            nicknameView.setCompoundDrawables(null, null, identityIcon, null);
        } else {
            nicknameView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * 设置回答的采纳状态
     */
    public void bindRewardState(Answer answer, boolean canAcceptReward) {
        // A null answer changes nothing. Otherwise exactly one of three paths runs: best answer
        // already rewarded, best answer not yet rewarded, or an ordinary answer. Each path sets
        // the visibility of the reward label and the set-best button itself.
        if (answer != null) {
            if (TextUtils.equals("1", answer.recommend)) {//最佳答案
                bestAnswerIcon.setVisibility(View.VISIBLE);

                if (CommuneDialogs.isFlagOn(answer.isRewarded)) {//已打赏
                    setBestAnswerView.setVisibility(View.GONE);

                    //有打赏京豆且有实名信息
                    if (answer.getRewardBeans() > 0 && answer.authRealName != null) {
                        // The prompt style (red arrow and red text) applies only when the viewer
                        // wrote this answer, has not verified a real name, and the answer may
                        // still accept the reward. If acceptance is off, the label is hidden.
                        // Every other case, such as a verified author or another viewer, uses the
                        // success style below.
                        if (CommuneDialogs.isFlagOn(answer.isLoginPinSameAsAnswerPin) && !CommuneDialogs.isFlagOn(answer.authRealName.isRealName)) {
                            if (CommuneDialogs.isFlagOn(answer.canAcceptReward)) {
                                // Records that the prompt was shown, so a later bind in the
                                // success style sends the realname-success exposure once.
                                rewardPending = false;
                                //未实名认证
                                bestAnswerRewardView.setBackgroundResource(R.drawable.commune_shape_rewarded_bg);
                                Drawable right = ContextCompat.getDrawable(context, R.drawable.commune_red_arrow);
                                right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                                bestAnswerRewardView.setCompoundDrawables(null, null, right, null);
                                bestAnswerRewardView.setTextColor(ContextCompat.getColor(context, com.weltetia.common.R.color.c_F23030));
                                bestAnswerRewardView.setText(answer.rewardLabel);
                                bestAnswerRewardView.setVisibility(View.VISIBLE);
                            } else {
                                bestAnswerRewardView.setVisibility(View.GONE);
                            }
                        } else {
                            if (!rewardPending) {
                                rewardPending = true;
                                String pageId = "QA_Detail";
                                String pageName = "QA_Detail_RealnameSuccess_Auto";
                                CommuneMtaTracker.sendExposureEvent(context, pageName, pageId);
                            }
                            bestAnswerRewardView.setBackgroundResource(R.drawable.commune_reward_success_icon_bg);
                            if (bestAnswerRewardView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bestAnswerRewardView.getLayoutParams();
                                // Sets a bottom margin of -5dp, converted to pixels. This happens
                                // only when the label's params are RelativeLayout params.
                                lp.bottomMargin = DPIUtil.dip2px(-5);
                            }
                            bestAnswerRewardView.setTextColor(ContextCompat.getColor(context, com.weltetia.common.R.color.white));

                            //局部改变字体颜色
                            String rewardText = answer.rewardLabel;
                            // Highlights the first occurrence of the bean count inside the label.
                            // For example, the label "Got 20 beans" with rewardBeans "20" colours
                            // characters 4 to 6. If the count does not appear in the label, the
                            // plain label is shown.
                            int index = rewardText.indexOf(answer.rewardBeans);
                            if (index != -1) {
                                SpannableString spannableString = new SpannableString(rewardText);
                                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.c_ffdf05));
                                spannableString.setSpan(colorSpan, index, index + answer.rewardBeans.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                bestAnswerRewardView.setText(spannableString);
                            } else {
                                bestAnswerRewardView.setText(answer.rewardLabel);
                            }
                            bestAnswerRewardView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        bestAnswerRewardView.setVisibility(View.GONE);
                    }
                } else {
                    // canAcceptReward comes from the caller, not from the answer. When it is true,
                    // the button shows the reward text with a left icon, in the selected state and
                    // red.
                    if (canAcceptReward) {
                        setBestAnswerView.setText(R.string.commune_reward);
                        Drawable left = ContextCompat.getDrawable(context, R.drawable.commune_reward_icon);
                        left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
                        setBestAnswerView.setCompoundDrawables(left, null, null, null);
                        setBestAnswerView.setSelected(true);
                        setBestAnswerView.setTextColor(ContextCompat.getColor(context, R.color.lib_commune_red));
                        showBestAnswerButton(answer);
                    } else {
                        setBestAnswerView.setVisibility(View.GONE);
                    }
                    bestAnswerRewardView.setVisibility(View.GONE);
                }
            } else {
                // For an ordinary answer, recommendBtn "1" shows the set-best button unselected,
                // and any other value hides it. The best-answer icon is made INVISIBLE rather than
                // GONE, so it keeps its space. The fine-answer icon follows top in the same way.
                if (TextUtils.equals("1", answer.recommendBtn)) {
                    showBestAnswerButton(answer);
                    setBestAnswerView.setSelected(false);
                } else {
                    setBestAnswerView.setVisibility(View.GONE);
                }

                bestAnswerIcon.setVisibility(View.INVISIBLE);
                bestAnswerRewardView.setVisibility(View.GONE);

                if (TextUtils.equals("1", answer.top)) {//优秀答案
                    fineAnswerIcon.setVisibility(View.VISIBLE);
                } else {
                    fineAnswerIcon.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 显示“设置为最佳”按钮
     */
    private void showBestAnswerButton(Answer answer) {
        // When neither the useful button nor the comment count is shown, the button's right margin
        // is set to 0. This happens only if its params are LinearLayout params.
        if (!answer.getIsShowPraise() && !CommuneDialogs.isFlagOn(answer.showComment) && setBestAnswerView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) setBestAnswerView.getLayoutParams()).rightMargin = 0;
        }
        setBestAnswerView.setVisibility(View.VISIBLE);
    }

}
