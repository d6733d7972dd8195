/*
 * Looks up the views of one question row once, in the constructor, so binding code reads fields
 * instead of calling findViewById on every bind.
 */
package com.jd.lib.commune.model.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.commune.R;
import com.jd.lib.commune.ui.OverlayFaceContainer;

/**
 * 商品问答列表中单个问题的 ViewHolder
 */
public final class QuestionViewHolder extends RecyclerView.ViewHolder {

    public TextView questionContent;
    public View answerLayout;
    public TextView answerContent;
    public OverlayFaceContainer avatarView;
    public TextView answerUserName;
    public View answerUserLayout;
    public ImageView hotIcon;

    /**
     * findViewById returns null for an id the inflated layout lacks, so a layout without one of
     * these views leaves that field null.
     */
    public QuestionViewHolder(View itemView) {
        super(itemView);
        questionContent = itemView.findViewById(R.id.lib_commune_ask_tv);
        answerLayout = itemView.findViewById(R.id.lib_commune_answer_layout);
        answerContent = itemView.findViewById(R.id.lib_commune_answer_tv);
        avatarView = itemView.findViewById(R.id.answer_user_icon);
        answerUserName = itemView.findViewById(R.id.answer_user_nickname);
        answerUserLayout = itemView.findViewById(R.id.answer_user_layout);
        hotIcon = itemView.findViewById(R.id.commune_fine_answer_iv);
    }
}
