/*
 * Binds the user's own Q&A list, where question, answer, followed and liked cards (types 1 to 4)
 * share one layout and type 0 is an empty-state row. Each bind stores the entity as the row's tag
 * and attaches the shared CardClickListener, which turns taps into ActionListener calls. Answer
 * and followed cards also get a more button. Its listener opens a popup through showPopup; the
 * popup's PopupDismissListener closes it and runs DeleteAnswerRunnable or DeleteFollowRunnable,
 * which reads the entity from the button's tag and calls the ActionListener.
 */
package com.jd.lib.commune.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jd.lib.commune.R;
import com.jd.lib.commune.model.adapter.MyCenterViewHolder;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.category.CommunityAnswerInfo;
import com.jd.lib.commune.model.entity.MyAnswerEntity;
import com.jd.lib.commune.model.entity.MyFollowEntity;
import com.jd.lib.commune.model.entity.MyLikedEntity;
import com.jd.lib.commune.model.entity.MyQuestionEntity;
import com.jd.lib.commune.util.CommuneDialogs;
import com.weltetia.common.baseRecycleAdapter.BaseMultiItemQuickAdapter;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;

import java.util.List;
import java.util.Locale;

public final class MyCenterAdapter extends BaseMultiItemQuickAdapter<BaseFloorView, MyCenterViewHolder> {
    public interface ActionListener {
        void onAnswerDelete(String questionId, String productId, String answerId);
        void onQuestionClick(String questionId, String productId);
        void onAnswerLike(String questionId, String productId, String answerId);
        void onFollowClick(String questionId);
    }

    /**
     * Package-private so the click listeners and runnables in this package can read it; it may be
     * null, and each of them checks for that before use.
     */
    ActionListener actionListener;

    public MyCenterAdapter(List<BaseFloorView> data, ActionListener actionListener) {
        super(data);
        addItemType(1, R.layout.commune_qa_list_item);
        addItemType(2, R.layout.commune_qa_list_item);
        addItemType(3, R.layout.commune_qa_list_item);
        addItemType(4, R.layout.commune_qa_list_item);

        // Type 0 uses the empty-state layout, with its text taken from emptyText.
        addItemType(0, R.layout.commune_list_empty_item);

        this.actionListener = actionListener;
    }

    /**
     * Shown in the type 0 row; set it before that row binds, since a later change only shows after
     * a rebind.
     */
    private String emptyText;

    /**
     * One listener serves every row and reads the row's entity back from the view tag set in
     * convert.
     */
    private View.OnClickListener itemClickListener = new CardClickListener(this);

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    /**
     * Shows contentView as a drop-down below anchor; a click on it dismisses the popup and runs action.
     */
    static void showPopup(MyCenterAdapter adapter, View anchor, View contentView, Runnable action) {
        // The last argument makes the popup focusable.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Tapping the content itself, not the anchor, triggers the dismissal and the action.
        contentView.setOnClickListener(new PopupDismissListener(adapter, popupWindow, action));
        popupWindow.showAsDropDown(anchor, 0, 0);
    }

    @Override
    protected MyCenterViewHolder createBaseViewHolder(View view) {
        return new MyCenterViewHolder(view);

    }

    @Override
    protected void convert(MyCenterViewHolder helper, BaseFloorView item) {
        MyCenterViewHolder myViewHolder = helper;
        // The tag must be the item itself, since CardClickListener reads it back as a
        // BaseFloorView.
        myViewHolder.itemView.setTag(item);
        myViewHolder.itemView.setOnClickListener(itemClickListener);
        switch (myViewHolder.getItemViewType()) {
            case 1:
                if(item instanceof MyQuestionEntity){
                    MyQuestionEntity myQuestionEntity = (MyQuestionEntity)item;
                    // Question rows need a non-null productInfo here.
                    CommuneDialogs.displayImage(myQuestionEntity.productInfo.imgUrl, myViewHolder.productImage);
                    myViewHolder.setText(R.id.commune_qa_product_desc, myQuestionEntity.productInfo.fullName);
                    myViewHolder.setText(R.id.commune_qa_question, myQuestionEntity.content);
                    // For answerCount "5" this shows createTime followed by " · 5 回答", with 0
                    // passed to parseIntOrDefault as the fallback; Locale.ENGLISH keeps the digits
                    // ASCII.
                    myViewHolder.setText(R.id.commune_qa_num_answer, String.format(Locale.ENGLISH, "%s · %d 回答", myQuestionEntity.createTime, CommuneDialogs.parseIntOrDefault(myQuestionEntity.answerCount, 0)));
                    // All three optional views are set on every bind, because the four card types
                    // show different ones in the same layout.
                    myViewHolder.setVisible(R.id.commune_qa_num_answer, true);
                    myViewHolder.setVisible(R.id.commune_qa_answer, false);
                    myViewHolder.setVisible(R.id.commune_qa_more, false);
                }
                break;

            case 2:
                if(item instanceof MyAnswerEntity){
                    MyAnswerEntity myAnswerEntity = (MyAnswerEntity)item;

                    // Answer rows need a non-null skuInfo and a non-null answers list.
                    CommuneDialogs.displayImage(myAnswerEntity.skuInfo.imgUrl, myViewHolder.productImage);
                    myViewHolder.setText(R.id.commune_qa_product_desc, myAnswerEntity.skuInfo.fullName);
                    // The entity also goes on the more button, where DeleteAnswerRunnable reads it
                    // after the popup is tapped.
                    myViewHolder.setTag(R.id.commune_qa_more, myAnswerEntity);
                    myViewHolder.getView(R.id.commune_qa_more).setOnClickListener(new DeleteAnswerClickListener(this));
                    myViewHolder.setText(R.id.commune_qa_question, myAnswerEntity.questionContent);
                    String answer = "";
                    // Only the first answer is shown, as nickname, a full-width colon, then
                    // content: nickname Lee and content Good give Lee：Good. Null parts are left
                    // out, and no answers gives an empty line.
                    if(myAnswerEntity.answers.size() > 0){
                        CommunityAnswerInfo info = myAnswerEntity.answers.get(0);
                        if (info != null && info.answerUserInfo != null) {
                            if (info.answerUserInfo.nickName != null) {
                                answer += info.answerUserInfo.nickName + "：";
                            }
                        }
                        if (info != null && info.answerContent != null) {
                            answer += info.answerContent;
                        }
                    }

                    myViewHolder.setText(R.id.commune_qa_answer, answer);

                    myViewHolder.setVisible(R.id.commune_qa_more, true);
                    myViewHolder.setVisible(R.id.commune_qa_answer, true);
                    myViewHolder.setVisible(R.id.commune_qa_num_answer, false);
                }
                break;

            case 3:
                if(item instanceof MyFollowEntity){
                    MyFollowEntity myFollowEntity = (MyFollowEntity)item;

                    // Followed rows need a non-null productInfo.
                    CommuneDialogs.displayImage(myFollowEntity.productInfo.imgUrl, myViewHolder.productImage);
                    myViewHolder.setText(R.id.commune_qa_product_desc,myFollowEntity.productInfo.fullName);

                    myViewHolder.setTag(R.id.commune_qa_more, myFollowEntity);
                    // On followed rows the more button opens the unfollow popup;
                    // DeleteFollowRunnable reads the entity from this tag.
                    myViewHolder.getView(R.id.commune_qa_more).setOnClickListener(new ReportFollowClickListener(this));
                    myViewHolder.setText(R.id.commune_qa_question,myFollowEntity.content);

                    // Only the count is shown here: answerCount 3 gives 3 回答.
                    myViewHolder.setText(R.id.commune_qa_num_answer, String.format(Locale.ENGLISH, "%d 回答", CommuneDialogs.parseIntOrDefault(myFollowEntity.answerCount, 0)));

                    myViewHolder.setVisible(R.id.commune_qa_num_answer, true);
                    myViewHolder.setVisible(R.id.commune_qa_answer, false);
                    myViewHolder.setVisible(R.id.commune_qa_more, true);
                }
                break;

            case 4:

                if(item instanceof MyLikedEntity){
                    MyLikedEntity myLikedEntity = (MyLikedEntity)item;


                    // Liked rows need a non-null skuInfo and a non-null answers list; the answer
                    // text is built the same way as for answer rows.
                    CommuneDialogs.displayImage(myLikedEntity.skuInfo.imgUrl, myViewHolder.productImage);
                    myViewHolder.setText(R.id.commune_qa_product_desc, myLikedEntity.skuInfo.fullName);
                    myViewHolder.setText(R.id.commune_qa_question, myLikedEntity.questionContent);

                    String answer = "";
                    if(myLikedEntity.answers.size() > 0){
                        CommunityAnswerInfo info = myLikedEntity.answers.get(0);
                        if (info != null && info.answerUserInfo != null) {
                            if (info.answerUserInfo.nickName != null) {
                                answer += info.answerUserInfo.nickName + "：";
                            }
                        }
                        if (info != null && info.answerContent != null) {
                            answer += info.answerContent;
                        }
                    }

                    myViewHolder.setText(R.id.commune_qa_answer, answer);

                    // Liked rows have no more button.
                    myViewHolder.setVisible(R.id.commune_qa_more, false);
                    myViewHolder.setVisible(R.id.commune_qa_answer, true);
                    myViewHolder.setVisible(R.id.commune_qa_num_answer, false);
                }
                break;

            case 0:
                // Copies the empty view's layout params when one is set; otherwise the row fills
                // its parent in both directions.
                if (getEmptyView() != null) {
                    ((BaseViewHolder)myViewHolder).itemView.setLayoutParams(getEmptyView().getLayoutParams());
                } else {
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    ((BaseViewHolder)myViewHolder).itemView.setLayoutParams(layoutParams);
                }

                myViewHolder.setText(R.id.empty_item_tv1, emptyText);
                break;

            default:
                break;
        }

    }

}
