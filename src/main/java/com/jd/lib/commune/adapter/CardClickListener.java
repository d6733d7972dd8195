/*
 * Handles a tap on any card in the personal Q&A list built by MyCenterAdapter, which stores each
 * row's BaseFloorView as the row view's tag. The item type picks the entity class, the matching
 * ActionListener callback fires with ids taken from that entity, and a tracking label is built
 * from a title string, those ids and the row's index in adapter.mData. The label is only set
 * inside the listener branches, so with no listener a tap does nothing at all.
 */
package com.jd.lib.commune.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.commune.R;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.entity.MyAnswerEntity;
import com.jd.lib.commune.model.entity.MyFollowEntity;
import com.jd.lib.commune.model.entity.MyLikedEntity;
import com.jd.lib.commune.model.entity.MyQuestionEntity;
import com.jd.lib.commune.util.CommuneMtaTracker;

final class CardClickListener implements View.OnClickListener {
    /**
     * Its actionListener and mData are read on every click; one instance of this listener is
     * shared by all rows.
     */
    final MyCenterAdapter adapter;

    CardClickListener(MyCenterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // Stays empty unless a case below ran its listener branch, and that is what gates the
        // tracking call at the end.
        String cardName = "";
        if (view.getTag() instanceof BaseFloorView) {
            BaseFloorView baseFloorView = (BaseFloorView) view.getTag();
            String productId;
            // Each cast relies on getItemType matching the entity class; types 1 to 4 are
            // question, answer, followed and liked cards, and any other type does nothing.
            switch (baseFloorView.getItemType()) {
                case 1:
                    MyQuestionEntity myQuestionEntity = (MyQuestionEntity) baseFloorView;
                    if (adapter.actionListener != null) {
                        String id = myQuestionEntity.id;
                        // A missing productInfo gives an empty product id instead of failing.
                        productId = myQuestionEntity.productInfo != null ? myQuestionEntity.productInfo.id : "";
                        adapter.actionListener.onQuestionClick(myQuestionEntity.id, productId);
                        // The label is title, question id and index, with an empty answer slot
                        // inside the double underscore; question id q7 at index 3 gives
                        // title_q7__3, and indexOf yields -1 if the item is no longer in mData.
                        cardName = view.getContext().getResources().getString(R.string.commune_question_title) + "_" + id + "__" + adapter.mData.indexOf(baseFloorView);
                        break;
                    }
                    break;
                case 2:
                    MyAnswerEntity myAnswerEntity = (MyAnswerEntity) baseFloorView;
                    if (adapter.actionListener != null) {
                        String questionId = myAnswerEntity.questionId;
                        productId = myAnswerEntity.skuInfo != null ? myAnswerEntity.skuInfo.id : "";
                        // Only the first answer counts; a null or empty answers list gives an
                        // empty answer id.
                        String answerId = (myAnswerEntity.answers == null || myAnswerEntity.answers.size() <= 0) ? "" : myAnswerEntity.answers.get(0).answerId;
                        adapter.actionListener.onAnswerLike(questionId, productId, answerId);
                        cardName = view.getContext().getResources().getString(R.string.commune_answer_title) + "_" + questionId + "_" + answerId + "_" + adapter.mData.indexOf(baseFloorView);
                        break;
                    }
                    break;
                case 3:
                    MyFollowEntity myFollowEntity = (MyFollowEntity) baseFloorView;
                    if (adapter.actionListener != null) {
                        String id = myFollowEntity.id;
                        productId = myFollowEntity.productInfo != null ? myFollowEntity.productInfo.id : "";
                        // Followed cards open their question through onQuestionClick, just like
                        // question cards.
                        adapter.actionListener.onQuestionClick(myFollowEntity.id, productId);
                        cardName = view.getContext().getResources().getString(R.string.commune_follow_title) + "_" + id + "__" + adapter.mData.indexOf(baseFloorView);
                        break;
                    }
                    break;
                case 4:
                    MyLikedEntity myLikedEntity = (MyLikedEntity) baseFloorView;
                    if (adapter.actionListener != null) {
                        String questionId = myLikedEntity.questionId;
                        productId = myLikedEntity.skuInfo != null ? myLikedEntity.skuInfo.id : "";
                        String answerId = (myLikedEntity.answers == null || myLikedEntity.answers.size() <= 0) ? "" : myLikedEntity.answers.get(0).answerId;
                        adapter.actionListener.onAnswerLike(questionId, productId, answerId);
                        cardName = view.getContext().getResources().getString(R.string.commune_praise_title) + "_" + questionId + "_" + answerId + "_" + adapter.mData.indexOf(baseFloorView);
                        break;
                    }
                    break;
                default:
                    break;
            }
        }
        if (!TextUtils.isEmpty(cardName)) {
            CommuneMtaTracker.sendCommonData(view.getContext(), "QA_MyAnswer_Card", cardName, "QA_MyAnswer");
        }
    }
}
