/*
 * Binds comment and reply data into recycled list rows and wires their click handlers.
 * bindQuestion fills the question header, bindComment fills a comment row and, in comment mode, up
 * to two inline replies through bindReplyItem, and bindReply fills a standalone reply row. The
 * listener classes keep a reference to the singleton and report delete requests through its shared
 * actionListener field, which setActionListener must set beforehand; otherwise delete taps do
 * nothing.
 */
package com.jd.lib.commune.model.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.commune.R;
import com.jd.lib.commune.model.entity.Comment;
import com.jd.lib.commune.model.entity.CommuneInfo;
import com.jd.lib.commune.model.entity.QuestionOfComment;
import com.jd.lib.commune.model.entity.Reply;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.view.view.ReplyItemView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.ArrayList;

/**
 * 评论/回复用户视图帮助管理类
 */
@SuppressWarnings("ConstantConditions")
public final class CommentViewBinder {

    /**
     * Holder idiom: the instance is created when getInstance first touches this class.
     */
    private static final class SingletonHolder {
        private final static CommentViewBinder INSTANCE = new CommentViewBinder();
    }

    /**
     * Recomputes iconSize from 25dp on every call, so it needs the display metrics used by
     * DPIUtil.
     */
    public static CommentViewBinder getInstance() {
        iconSize = DPIUtil.dip2px(25.0F);
        return CommentViewBinder.SingletonHolder.INSTANCE;
    }

    private static int iconSize;
    /**
     * A single shared listener works because CommentOptionsClickListener gets all row data from
     * tags on the tapped view.
     */
    private View.OnClickListener optionsClickListener = new CommentOptionsClickListener(this);

    private CommentViewBinder() {
    }

    /**
     * Binds the question text above a comment. When the content is empty, the prefix is hidden and
     * the question text and its click listener are cleared.
     */
    public final void bindQuestion(
            final Context context,
            BaseViewHolder baseViewHolder,
            final QuestionOfComment questionOfComment,
            final String sourceType,
            final String productId
    ) {
        // questionOfComment must not be null; a null or empty content takes the else branch.
        String text = questionOfComment.content;

        if (!TextUtils.isEmpty(text)) {

            SpannableString span = new SpannableString(text);
            // The style span covers the whole text, from 0 to its length.
            span.setSpan(new TextAppearanceSpan(context, R.style.commune_comment_question_style), 0, span.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            baseViewHolder.setVisible(R.id.commune_comment_ask_prefix_tv, true);
            baseViewHolder.setText(R.id.commune_comment_ask_tv, span);
            baseViewHolder.getView(R.id.commune_comment_ask_tv).setOnClickListener(new QuestionClickListener(this, context, questionOfComment, productId, sourceType));
        } else {
            baseViewHolder.setVisible(R.id.commune_comment_ask_prefix_tv, false);
            baseViewHolder.setText(R.id.commune_comment_ask_tv, "");
            baseViewHolder.getView(R.id.commune_comment_ask_tv).setOnClickListener(null);
        }
    }

    /**
     * 绑定用户头像和评论，如果有回复则同时绑定几条回复
     *
     * @param viewHolder      item view
     * @param comment         当前评论
     * @param options         图片展现选项
     * @param info            Commune info
     * @param positionAdapter 直接展开回复的数量上限，不大于 0 时为 6
     * @param isComment       是否是展示评论，当前会展示几条回复
     * @param position        评论position
     */
    @SuppressWarnings({"ConstantConditions", "unchecked"})
    public final void bindComment(BaseViewHolder viewHolder, final Comment comment, final JDDisplayImageOptions options,
                                  final CommuneInfo info, final int positionAdapter, final boolean isComment, final int position) {

        // A missing holder or comment leaves the row as it was, which may still show data from a
        // recycled row.
        if (viewHolder == null || comment == null) {
            return;
        }
        ImageView imageView = (ImageView) viewHolder.getView(R.id.commune_comment_detail_user_pic);
        CommuneDialogs.displayImageCached(comment.imgUrl, imageView, options);
        if (comment.ugcUserId != null && !TextUtils.isEmpty(comment.ugcUserId)) {
            imageView.setOnClickListener(new ProfilePhotoClickListener(this, isComment, viewHolder, comment));
        } else {
            imageView.setOnClickListener(null);
            imageView.setClickable(false);
        }

        String userName = comment.userNickName;
        viewHolder.setText(R.id.commune_comment_user_name, userName);
        viewHolder.setText(R.id.commune_comment_pub_time, comment.createTime);

        String content = comment.content;
        TextView textView = (TextView) viewHolder.getView(R.id.commune_comment_list_content);
        if (!TextUtils.isEmpty(content)) {
            // Trimming only non-empty text lets a null content reach setText unchanged.
            content = content.trim();
        }
        textView.setText(content);

        View popButton = viewHolder.getView(R.id.commune_pop_btn);
        // Without an id the row cannot be reported, deleted or replied to, so the options button
        // is hidden and the tap area is made unclickable.
        if (TextUtils.isEmpty(comment.id)) {
            CommuneDialogs.hideView(popButton);
            if (isComment) {
                viewHolder.getView(R.id.commune_comment_clickable_layout).setClickable(false);
            } else {
                viewHolder.itemView.setClickable(false);
            }
        } else {
            CommuneDialogs.showView(popButton);
            popButton.setOnClickListener(optionsClickListener);
            // Every tag that CommentOptionsClickListener reads is set here; the unkeyed tag
            // carries isComment.
            popButton.setTag(isComment);
            popButton.setTag(R.id.lib_commune_id, comment.id);
            popButton.setTag(R.id.lib_commune_product_id, info.productId);
            popButton.setTag(R.id.lib_commune_object, comment);
            // Position is fixed at bind time and used later by the delete callback.
            final int adapterPosition = viewHolder.getAdapterPosition();
            popButton.setTag(R.id.lib_commune_position, adapterPosition);
            if (isComment) {
                // Comment mode opens the composer for this comment; reply mode uses
                // ReplyCommentClickListener, which posts an event with no target ids.
                viewHolder.getView(R.id.commune_comment_clickable_layout).setOnClickListener(new CommentReplyClickListener(this, comment, viewHolder, info));
            } else {
                viewHolder.itemView.setOnClickListener(new ReplyCommentClickListener(this, info, comment, viewHolder));
            }
        }

        if (isComment) {
            View replyRootView = viewHolder.getView(R.id.commune_comment_reply_root_view);
            LinearLayout replyParentLayout = (LinearLayout) viewHolder.getView(R.id.commune_comment_reply_parent_layout);
            ArrayList<Reply> replyList = comment.replyList;
            int replyCount = replyList == null ? 0 : replyList.size();
            if (replyCount != 0) {
                int position2 = viewHolder.getAdapterPosition();
                TextView textView2 = (TextView) viewHolder.getView(R.id.commune_comment_bottom_tips);
                // A collapsed comment shows at most two replies: 5 replies closed gives 2, 1 reply
                // gives 1, and 5 replies opened gives 5.
                int replyViewCount = replyCount > 1 && !comment.isOpened ? 2 : replyCount;
                int childCount = replyParentLayout.getChildCount();
                // Recycled layouts keep child views from earlier rows. With 4 children and 2
                // needed, delta is 2 and two views are removed from index 2; with 0 children, two
                // new ReplyItemViews are added.
                int delta = childCount - replyViewCount;
                if (delta < 0) {
                    for (int i = 0; i < -delta; i++) {
                        replyParentLayout.addView(new ReplyItemView(replyParentLayout.getContext()));
                    }
                } else if (delta > 0) {
                    replyParentLayout.removeViews(replyViewCount, delta);
                }
                for (int i = 0; i < replyViewCount; i++) {
                    View child = replyParentLayout.getChildAt(i);
                    // The instanceof check skips any child that is not a ReplyItemView.
                    if (child instanceof ReplyItemView) {
                        ReplyItemView replyItemView = (ReplyItemView) child;
                        Reply reply = replyList.get(i);
                        bindReplyItem(replyItemView, reply, comment.id, info, options, position2);
                    }
                }
                // The "more" tip appears only with three or more loaded replies while collapsed;
                // exactly two fit inline, so the tip is hidden.
                if (replyCount > 2 && !comment.isOpened) {
                    // When getReplyCount() returns 0 the generic text is used; otherwise the text
                    // is formatted with the replyCount field.
                    if (comment.getReplyCount() == 0) {
                        textView2.setText(textView2.getContext().getString(R.string.commune_reply_check_more));
                    } else {
                        textView2.setText(textView2.getContext().getString(R.string.commune_reply_check_more_count, comment.replyCount));
                    }
                    CommuneDialogs.showView(textView2);
                    // MoreRepliesClickListener either expands the remaining loaded replies into
                    // this layout or opens the full reply list, depending on positionAdapter.
                    textView2.setOnClickListener(new MoreRepliesClickListener(this, comment, positionAdapter, replyParentLayout, info, position2, position, replyCount, replyList, options, textView2));
                } else {
                    CommuneDialogs.hideView(textView2);
                }
                CommuneDialogs.showView(replyRootView);
            } else {
                CommuneDialogs.hideView(replyRootView);
            }
        } else {
            if (comment.getReplyCount() == 0) {
                // In reply mode the background depends on whether replies follow: with none, the
                // plain corner background is used; otherwise the top variant.
                viewHolder.itemView.setBackgroundResource(R.drawable.commune_white_corner_backgroud);
            } else {
                viewHolder.itemView.setBackgroundResource(R.drawable.commune_white_corner_backgroud_top);
            }
        }
    }

    @SuppressWarnings("SpellCheckingInspection")
    void bindReplyItem(ReplyItemView replyItemView, Reply reply, String commentId, CommuneInfo info,
                       JDDisplayImageOptions options, int positionAdapter) {
        replyItemView.setUserNameAndReplyTo(reply.userNickName, reply.to);
        replyItemView.setPubTime(reply.createTime);
        replyItemView.setContent(reply.content);
        replyItemView.bindUserInfo(reply, options);
        String id = reply.id;
        // A reply without an id hides its more button, but the options listener below is still
        // attached.
        if (TextUtils.isEmpty(id)) {
            CommuneDialogs.hideView(replyItemView.moreButton);
        } else {
            replyItemView.moreButton.setTag(R.id.lib_commune_id, id);
            CommuneDialogs.showView(replyItemView.moreButton);
        }
        replyItemView.setOnClickListener(new ReplyClickListener(this, reply, commentId, positionAdapter, info, replyItemView));
        replyItemView.cleanupContent();
        // The id tag is set again here regardless of the branch above, so an empty id is also
        // stored.
        replyItemView.moreButton.setTag(R.id.lib_commune_id, reply.id);
        replyItemView.moreButton.setOnClickListener(new ReplyOptionsClickListener(this, replyItemView, reply, positionAdapter, info));

    }

    /**
     * Binds a standalone reply row; unlike bindComment there is no null check, so reply, info and
     * reply.content must not be null.
     */
    public final void bindReply(BaseViewHolder replyViewHolder, final Reply reply, final CommuneInfo info,
                                JDDisplayImageOptions options, int position, int replySize) {

        ImageView imageView = (ImageView) replyViewHolder.getView(R.id.commune_reply_user_pic);
        CommuneDialogs.displayImageCached(reply.imgUrl, imageView, options);
        if (reply.ugcUserId != null && !TextUtils.isEmpty(reply.ugcUserId)) {
            imageView.setOnClickListener(new ReplyProfilePhotoClickListener(this, replyViewHolder, reply));
        } else {
            imageView.setOnClickListener(null);
            imageView.setClickable(false);
        }

        String nickName = reply.userNickName;
        replyViewHolder.setText(R.id.commune_reply_user_name, nickName);
        replyViewHolder.setText(R.id.commune_reply_pub_time, reply.createTime);

        String replyContent = reply.content;
        String to = reply.to;
        // A non-empty target name gets a reply prefix built by ReplyItemView; both branches strip
        // line breaks before trimming, so the text shows on one line.
        if (!TextUtils.isEmpty(to)) {
            // Carriage returns and line feeds are removed before trimming.
            // replyContent must not be null here.
            replyViewHolder.setText(R.id.commune_reply_content,
                    ReplyItemView.buildReplyPrefix(
                            imageView.getContext(),
                            replyContent.replace("\r", "").replace("\n", "").trim(),
                            to
                    ));
        } else {
            replyViewHolder.setText(R.id.commune_reply_content, replyContent.replace("\r", "").replace("\n", "").trim());
        }
        View popButton = replyViewHolder.getView(R.id.commune_pop_btn);
        // No id means no options popup and an unclickable row background.
        if (TextUtils.isEmpty(reply.id)) {
            CommuneDialogs.hideView(popButton);
            replyViewHolder.getView(R.id.commune_reply_item_bg).setClickable(false);
        } else {
            CommuneDialogs.showView(popButton);
            // False in the unkeyed tag makes CommentOptionsClickListener treat this as a reply.
            popButton.setTag(false);
            popButton.setTag(R.id.lib_commune_id, reply.id);
            popButton.setTag(R.id.lib_commune_product_id, info.productId);
            popButton.setTag(R.id.lib_commune_object, reply);
            final int position2 = replyViewHolder.getAdapterPosition();
            popButton.setTag(R.id.lib_commune_position, position2);
            popButton.setOnClickListener(optionsClickListener);
            replyViewHolder.getView(R.id.commune_reply_item_bg).setOnClickListener(new ReplyReplyClickListener(this, reply, info, replyViewHolder));
        }

        LinearLayout itemBg = (LinearLayout) replyViewHolder.getView(R.id.commune_reply_item_bg);
        int replyAdapterPosition = replyViewHolder.getAdapterPosition();
        // Bottom corners go on the last row. With replySize 5, position 3 matches because 3 + 2 ==
        // 5; adapter position 4 also matches because 4 == 5 - 1.
        if (position + 2 == replySize || replyAdapterPosition == replySize - 1) {
            itemBg.setBackgroundResource(R.drawable.commune_white_corner_backgroud_bottom);
        } else {
            itemBg.setBackgroundResource(R.color.lib_commune_white);
        }
    }

    /**
     * There is one binder for the whole app, so each call replaces the listener set by any earlier
     * screen.
     */
    public final void setActionListener(CommentActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Read by ReportDialogListener and DeleteDialogListener; a null value makes delete taps do
     * nothing.
     */
    CommentActionListener actionListener;

    /**
     * Receives delete requests for a comment or reply, with the adapter position captured when the
     * row was bound.
     */
    public interface CommentActionListener {
        /**
         * 删除评论
         *
         * @param commentId commentId
         * @param position  position
         */
        void onCommentAction(String commentId, int position);

        /**
         * 删除回复
         *
         * @param replyId  replyId
         * @param position position
         */
        void onReplyAction(String replyId, int position);
    }

}
