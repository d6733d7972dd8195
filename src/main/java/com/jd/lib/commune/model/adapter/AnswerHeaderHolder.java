package com.jd.lib.commune.model.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.commune.R;
import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.entity.AnswerHeaderEntity;

import de.greenrobot.event.EventBus;

/**
 * Header of the answers with the product answers tab and, when the question has seller answers,
 * the seller answers tab. A tap on a tab posts ANSWER_CLICK or SELLER_ANSWER_CLICK.
 */
public final class AnswerHeaderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public TextView answerTab;
    public TextView sellerAnswerTab;

    public AnswerHeaderHolder(View itemView) {
        super(itemView);
        answerTab = itemView.findViewById(R.id.commune_detail_answer_tab);
        sellerAnswerTab = itemView.findViewById(R.id.commune_detail_seller_answer_tab);
        answerTab.setOnClickListener(this);
        sellerAnswerTab.setOnClickListener(this);
    }

    /**
     * Returns true once the header is bound.
     */
    public boolean bindHeader(AnswerHeaderEntity header) {
        if (header == null) {
            return false;
        }
        answerTab.setText(itemView.getContext().getString(R.string.answer_count,
                header.answerCount == null ? "0" : header.answerCount));
        if (TextUtils.isEmpty(header.sellerAnswerCount)) {
            sellerAnswerTab.setVisibility(View.GONE);
        } else {
            sellerAnswerTab.setText(header.sellerAnswerCount);
            sellerAnswerTab.setVisibility(View.VISIBLE);
        }
        // 0 product answers, 1 seller answers
        answerTab.setSelected(header.currentTabType == 0);
        sellerAnswerTab.setSelected(header.currentTabType == 1);
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == sellerAnswerTab) {
            EventBus.getDefault().post(new ExtraHolder("SELLER_ANSWER_CLICK"));
        } else {
            EventBus.getDefault().post(new ExtraHolder("ANSWER_CLICK"));
        }
    }
}
