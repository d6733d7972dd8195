/*
 * Opens the question detail screen for a tapped related-question row, then sends a search click
 * event. The question and its position come from view tags that RelatedQuestionViewHolder.bind
 * sets. The source type and keywords come from the holder.
 */
package com.jd.lib.commune.model.adapter;

import android.content.Intent;
import android.view.View;

import com.jd.lib.commune.R;
import com.jd.lib.commune.model.entity.Question;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.view.activity.CommuneDetailActivity;

final class RelatedQuestionClickListener implements View.OnClickListener {

    final RelatedQuestionViewHolder holder;

    RelatedQuestionClickListener(RelatedQuestionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {

        Object object = view.getTag(R.id.lib_commune_key_1);
        // A view without a Question tag, such as a row whose bind got null data, ignores the tap.
        if (object != null && object instanceof Question) {
            //跳转问题详情
            Question data = (Question) object;
            Intent intent = new Intent(view.getContext(), CommuneDetailActivity.class);
            intent.putExtra("questionID", data.id);
            intent.putExtra("productSku", data.skuId);
            intent.putExtra("sourceType", holder.sourceType);
            view.getContext().startActivity(intent);

            Object position = view.getTag(R.id.lib_commune_key_2);
            String param;
            // Without an Integer position tag, the parameter is keywords_questionId. With one, it
            // is keywords_position_questionId. Keywords are rendered with String.valueOf, so a
            // list [a, b] at position 2 for question 9 gives "[a, b]_2_9", and null keywords give
            // "null_9".
            if (position == null || !(position instanceof Integer)) {
                param = String.valueOf(holder.keywords) + "_" + data.id;
            } else {
                param = String.valueOf(holder.keywords) + "_" + position + "_" + data.id;
            }

            //发送点击
            String pageId = "QA_Question";
            String pageName = "QA_Question_AssociativeSearch";
            CommuneMtaTracker.sendCommonData(holder.itemView.getContext(), pageName, param, pageId);

        }
    }
}
