/*
 * Binds expert question rows in a data-binding list. Each question row shows its question text, a
 * header at the first position only, and up to two answers, with product cards from at most one of
 * them. A tap on a row opens the category detail screen through ExpertsQuestionClickListener. Type
 * 14 rows use the empty layout and are not filled here.
 */
package com.jd.lib.commune.adapter;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.commune.R;
import com.jd.lib.commune.base.BindingMultiItemAdapter;
import com.jd.lib.commune.base.BindingViewHolder;
import com.jd.lib.commune.databinding.ExpertsQuestionBinding;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.category.CategoryProductInfo;
import com.jd.lib.commune.model.entity.ActivityDetailAnswer;
import com.jd.lib.commune.model.entity.ExpertsQuestion;
import com.jd.lib.commune.view.view.productcomponent.ProductViewHolder;
import com.weltetia.common.baseRecycleAdapter.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public final class ExpertsQuestionAdapter extends BindingMultiItemAdapter {

    /**
     * 页面来源事件
     */
    String sourceType;

    Context context;

    public ExpertsQuestionAdapter(Context context, List<BaseFloorView> data, String sourceType) {
        super(data);
        this.context = context;
        this.sourceType = sourceType;
        //问题及回答
        addItemType(13, R.layout.commune_experts_list_question_item);
        //空布局
        addItemType(14, R.layout.commune_experts_list_empty_item);
    }


    @Override
    protected void bindItem(BindingViewHolder holder, MultiItemEntity item) {
        // The cast assumes every item in the list is a BaseFloorView.
        BaseFloorView entity = (BaseFloorView) item;
        switch (holder.getItemViewType()) {
            case 13:  //问题回答
                ViewDataBinding dataBinding = holder.getBinding();
                if (dataBinding instanceof ExpertsQuestionBinding && entity instanceof ExpertsQuestion) {
                    ExpertsQuestionBinding binding = (ExpertsQuestionBinding) dataBinding;
                    ExpertsQuestion questionEntity = (ExpertsQuestion) entity;
                    binding.setQuestion(questionEntity);
                    holder.itemView.setOnClickListener(new ExpertsQuestionClickListener(this, questionEntity));
                    if (holder != null && questionEntity != null) {
                        // Only the row at adapter position 0 shows the header.
                        if (holder.getAdapterPosition() == 0) {
                            binding.headerView.setVisibility(View.VISIBLE);
                        } else {
                            binding.headerView.setVisibility(View.GONE);
                        }
                        String question = questionEntity.content;
                        // Text is trimmed only when non-empty; a null question goes to setText as
                        // is.
                        if (!TextUtils.isEmpty(question)) {
                            question = question.trim();
                        }
                        binding.questionText.setText(question);
                        String srcType = sourceType;
                        TextView productInfo = binding.productInfoText;
                        View answerContainer = binding.answerContainer;
                        View answerContainer2 = binding.answerContainer2;
                        TextView answer = binding.answerText;
                        TextView answer2 = binding.answerText2;

                        ArrayList<ActivityDetailAnswer> answerList = questionEntity.answerList;
                        // Only the first two answers are looked at.
                        if (answerList != null && answerList.size() > 0) {
                            ActivityDetailAnswer answerBean = answerList.get(0);
                            ArrayList<CategoryProductInfo> wareInfoList = answerBean.wareInfoList;
                            if (answerList.size() == 1) {  //只有1个回答
                                setAnswerText(answerContainer, answer, answerBean);
                                ProductViewHolder.bindProducts(holder, answerBean.wareInfoList, srcType);
                                answerContainer2.setVisibility(View.GONE);
                            } else {   //有双回答
                                ActivityDetailAnswer answerBean2 = answerList.get(1);
                                ArrayList<CategoryProductInfo> wareInfoList2 = answerBean2.wareInfoList;

                                // With two answers, the first one that has products is shown alone
                                // in the first container with its products. If neither has
                                // products, both texts are shown and the product area is hidden.
                                if (wareInfoList != null && wareInfoList.size() > 0) {  //用第一个
                                    setAnswerText(answerContainer, answer, answerBean);
                                    ProductViewHolder.bindProducts(holder, wareInfoList, srcType);
                                    answerContainer2.setVisibility(View.GONE);
                                } else if (wareInfoList2 != null && wareInfoList2.size() > 0) {  //用第二个
                                    setAnswerText(answerContainer, answer, answerBean2);
                                    ProductViewHolder.bindProducts(holder, wareInfoList2, srcType);
                                    answerContainer2.setVisibility(View.GONE);
                                } else {
                                    setAnswerText(answerContainer, answer, answerBean);
                                    setAnswerText(answerContainer2, answer2, answerBean2);
                                    holder.setVisible(R.id.commune_answer_product_parent_view, false);
                                }
                            }
                        } else {
                            // With no answers, both containers and the product area are hidden and
                            // the product text is cleared.
                            answerContainer.setVisibility(View.GONE);
                            answerContainer2.setVisibility(View.GONE);
                            holder.setVisible(R.id.commune_answer_product_parent_view, false);
                            productInfo.setText("");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Sets the trimmed text as spannable and shows the container. A null answer or null content
     * leaves both views unchanged, so the container keeps its previous visibility.
     */
    private static void setAnswerText(View container, TextView tv, ActivityDetailAnswer answerBean) {
        if (answerBean != null && answerBean.content != null) {
            tv.setText(answerBean.content.trim(), TextView.BufferType.SPANNABLE);
            container.setVisibility(View.VISIBLE);
        }
    }

}
