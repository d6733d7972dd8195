/*
 * Binds the comment detail list: a question header (type 1), an empty-state row (type 2), a
 * comment (type 11) and its replies (type 12). All binding goes through the shared
 * CommentViewBinder singleton. While binding, the adapter writes the question's productId and the
 * comment's id into the shared communeInfo, so reply rows bound after them see those values. Taps
 * from comment and reply rows come back through the CommentActionListener methods and are
 * forwarded to the ItemClickListener given to setCallback.
 */
package com.jd.lib.commune.adapter;

import android.app.Activity;
import android.view.View;

import com.jd.lib.commune.R;
import com.jd.lib.commune.model.adapter.CommentViewBinder;
import com.jd.lib.commune.model.adapter.EmptyStateViewHolder;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.entity.Comment;
import com.jd.lib.commune.model.entity.CommuneInfo;
import com.jd.lib.commune.model.entity.QuestionOfComment;
import com.jd.lib.commune.model.entity.Reply;
import com.jd.lib.commune.util.CommuneDialogs;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.sdk.utils.DPIUtil;

import java.util.List;

public final class CommentDetailAdapter extends BaseMultiItemQuickAdapter<BaseFloorView, EmptyStateViewHolder> implements CommentViewBinder.CommentActionListener {
    private int placeholderIndex = -1;
    /**
     * Position just before the first reply row bound; once set it stays fixed, and it is passed
     * with lastPosition to bindReply.
     */
    private int firstPosition = -1;
    /**
     * Refreshed on every getItemCount call as the total count minus footers.
     */
    private int lastPosition = -1;
    private CommuneInfo communeInfo = null;
    private JDDisplayImageOptions avatarOptions;
    private int maxDepth = -1;//统计最多的展示层数
    private ItemClickListener callback;
    private String source;

    @Override
    protected void convert(EmptyStateViewHolder helper, BaseFloorView item) {
        EmptyStateViewHolder emptyStateViewHolder = helper;
        switch (emptyStateViewHolder.getItemViewType()) {
            case 2:
                emptyStateViewHolder.setText(R.id.empty_item_tv1, R.string.commune_empty_text);
                // Screen height minus 149dp and the status bar; mContext must be an Activity for
                // this cast.
                int realHeight = DPIUtil.getHeight(mContext) - DPIUtil.dip2px(149.0f) - UnStatusBarTintUtil.getStatusBarHeight((Activity) mContext);
                // Posted so the final height is applied after the list has laid out its children.
                emptyStateViewHolder.itemView.post(new LayoutHeightRunnable(this, emptyStateViewHolder, realHeight));
                break;

            case 1:
                if(item != null && item instanceof QuestionOfComment){
                    QuestionOfComment question = (QuestionOfComment) item;
                    // Needs a non-null communeInfo; getProductId later returns this value.
                    communeInfo.productId = question.productId;
                    CommentViewBinder.getInstance().bindQuestion(mContext, emptyStateViewHolder, question, source, communeInfo.answerId);
                }
                break;

            case 11:
                if (item instanceof Comment) {
                    Comment comment = (Comment) item;
                    communeInfo.commentId = comment.id;
                    CommentViewBinder.getInstance().bindComment(emptyStateViewHolder, comment, avatarOptions, communeInfo, 0, false, 0);
                    // Points the singleton binder's listener at this adapter after every bind, so
                    // its callbacks reach whichever adapter bound a row last.
                    CommentViewBinder.getInstance().setActionListener(this);
                }
                break;

            case 12:
                int position = emptyStateViewHolder.getAdapterPosition();
                // Skipped while the holder has no adapter position (-1). Example: the first reply
                // at position 3 sets firstPosition to 2.
                if (firstPosition == -1 && position != -1) {
                    firstPosition = position - 1;
                }
                // A reply at position 7 with firstPosition 2 gives depth 5, kept if it is the
                // largest seen so far.
                if (maxDepth < (position - firstPosition)) {
                    maxDepth = position - firstPosition;
                }
                if (item instanceof Reply) {
                    Reply reply = (Reply) item;
                    CommentViewBinder.getInstance().bindReply(emptyStateViewHolder, reply, communeInfo, avatarOptions, firstPosition, lastPosition);
                    CommentViewBinder.getInstance().setActionListener(this);
                }
                break;
        }
    }

    @Override
    protected EmptyStateViewHolder createBaseViewHolder(View view) {
        return new EmptyStateViewHolder(view);
    }

    public String getProductId() {
        return (communeInfo == null) ? "" : communeInfo.productId;
    }

    public CommentDetailAdapter(List<BaseFloorView> data, CommuneInfo communeInfo, String source) {
        super(data);
        this.source = source;
        this.communeInfo = communeInfo;
        this.avatarOptions = CommuneDialogs.buildDisplayOptions(R.drawable.lib_commune_icon_face_default);
        addItemType(1, R.layout.commune_answer_detail_question_item);
        addItemType(2, R.layout.commune_list_empty_item);
        addItemType(11, R.layout.commune_reply_list_comment_item);
        addItemType(12, R.layout.commune_comment_detail_reply_list_item);
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // With 10 items and 1 footer, lastPosition becomes 9.
        lastPosition = count - getFooterLayoutCount();
        return count;
    }

    @Override
    public void onCommentAction(String action, int position) {
        if(callback != null){
            // The position is dropped; only the action string is passed on.
            callback.onQuestionClick(action);
        }
    }

    @Override
    public void onReplyAction(String action, int position) {
        if(callback != null){
            callback.onCommentClick(action, position);
        }
    }

    public void setCallback(ItemClickListener callback) {
        this.callback = callback;
    }

    /**
     * Implementations receive the action string as the first argument; onCommentClick also gets
     * the reply row's position as the second.
     */
    public interface ItemClickListener {
        void onQuestionClick(String productId);
        void onCommentClick(String productId, int commentsCount);
    }
}
