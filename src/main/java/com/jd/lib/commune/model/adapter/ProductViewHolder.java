package com.jd.lib.commune.model.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.commune.R;
import com.jd.lib.commune.model.entity.QuestionWithProduct;
import com.jd.lib.commune.util.CommuneDialogs;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;

/**
 * Holder of a product question row of the personal center: the product image, the question, its
 * answer count and the answer button.
 */
public final class ProductViewHolder extends BaseViewHolder {

    public ImageView productImage;
    public TextView answerButton;

    public ProductViewHolder(View itemView) {
        super(itemView);
        productImage = itemView.findViewById(R.id.lib_commune_product_img);
        answerButton = itemView.findViewById(R.id.lib_commune_go_answer_tv);
    }

    /**
     * The button reads isAnsweredText and is selected while the question is unanswered.
     */
    public void bind(QuestionWithProduct question) {
        if (question == null) {
            return;
        }
        CommuneDialogs.displayImage(question.productInfo != null ? question.productInfo.imgUrl : null, productImage);
        setText(R.id.lib_commune_question_tv, question.content);
        setText(R.id.lib_commune_count, itemView.getContext().getString(R.string.answer_count,
                question.answerCount == null ? "0" : question.answerCount));
        answerButton.setText(question.isAnsweredText);
        answerButton.setSelected(!CommuneDialogs.isFlagOn(question.isAnswered));
    }
}
