/*
 * Binds one question floor of the category page into a recycled BaseViewHolder, accepting either a
 * CategoryQuestion or a CommunityQuestionInfo bean. Both branches fill the same views with
 * question text, answer-count text, the first answer's date, up to two answer rows, one product
 * strip and an answered badge. Only the first two answers are looked at. One answer is shown
 * alone. With two, the first with products is shown alone with its products, and if neither has
 * products both rows are shown with the first answer's list. The private constructor and holder
 * class give getInstance one lazily created instance, but bind itself is static.
 */
package com.jd.lib.commune.model.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.commune.R;
import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.entity.ActivityDetailAnswer;
import com.jd.lib.commune.model.category.CategoryProductInfo;
import com.jd.lib.commune.model.category.CategoryQuestion;
import com.jd.lib.commune.model.category.CommunityAnswerInfo;
import com.jd.lib.commune.model.category.CommunityQuestionInfo;
import com.jd.lib.commune.model.category.SkuInfo;
import com.jd.lib.commune.util.CommuneDialogs;
import com.jd.lib.commune.view.view.productcomponent.ProductViewHolder;
import com.weltetia.common.baseRecycleAdapter.BaseViewHolder;

import java.util.ArrayList;

/**
 * 分类页面的数据绑定
 */

public final class CategoryBinder {

	private CategoryBinder() {}

	private static final class Holder {
		private static final CategoryBinder instance = new CategoryBinder();
	}

	public static CategoryBinder getInstance() {
		return Holder.instance;
	}


	/**
	 * Returns without touching any view when holder or bean is null. Otherwise it reads the shared
	 * text fields per bean type, then writes question, count and badge once at the end.
	 */
	public static void bind(BaseViewHolder holder, BaseFloorView bean, String moduleId) {
		if (holder == null || bean == null) {
			return;
		}
		TextView mAskTv = holder.getView(R.id.lib_commune_category_ask_tv);
		TextView tvBottom = holder.getView(R.id.lib_commune_category_bottom_tips);
		// Defaults used when bean is neither known type: empty question, "-" as count and "0" for
		// the answered flag, and the answer rows and product strip are left as they were.
		String question = "";
		String answerCount = "-";
		String isAnswered = "0";
		if (bean instanceof CategoryQuestion) {
			CategoryQuestion categoryQuestion = (CategoryQuestion) bean;

			question = categoryQuestion.content;
			answerCount = categoryQuestion.answerCountText;
			isAnswered = categoryQuestion.isAnswered;

			//第一条问答
			View ll1 = holder.getView(R.id.lib_commune_category_answer_ll_one);
			//第二条问答
			View ll2 = holder.getView(R.id.lib_commune_category_answer_ll_two);
			TextView mDateTv = holder.getView(R.id.lib_commune_category_ask_date);
			TextView mTvAnswer1 = holder.getView(R.id.lib_commune_category_answer_tv_one);
			TextView mTvAnswer2 = holder.getView(R.id.lib_commune_category_answer_tv_two);
			ArrayList<ActivityDetailAnswer> answerList = categoryQuestion.answerList;
			if (answerList != null && answerList.size() > 0) {
				ActivityDetailAnswer answer1 = answerList.get(0);
				mDateTv.setText(answer1.created);
				ArrayList<CategoryProductInfo> wareInfoList1 = answer1.wareInfoList;
				// A single answer goes to row one with its own products; row two is hidden
				// explicitly because the view may be recycled.
				if (answerList.size() == 1) {
					//只有第一个
					bindCategoryAnswer(ll1, mTvAnswer1, answer1);
					ProductViewHolder.bindProducts(holder, answer1.wareInfoList, moduleId);
					ll2.setVisibility(View.GONE);
				} else {
					ActivityDetailAnswer answer2 = answerList.get(1);
					ArrayList<CategoryProductInfo> wareInfoList2 = answer2.wareInfoList;
					if (wareInfoList1 != null && wareInfoList1.size() > 0) {
						//第一个有商品
						bindCategoryAnswer(ll1, mTvAnswer1, answer1);
						ProductViewHolder.bindProducts(holder, wareInfoList1, moduleId);
						ll2.setVisibility(View.GONE);
					} else if (wareInfoList2 != null && wareInfoList2.size() > 0) {
						//第二个有商品
						bindCategoryAnswer(ll2, mTvAnswer2, answer2);
						ProductViewHolder.bindProducts(holder, wareInfoList2, moduleId);
						ll1.setVisibility(View.GONE);
					} else {
						//都没有商品
						bindCategoryAnswer(ll1, mTvAnswer1, answer1);
						bindCategoryAnswer(ll2, mTvAnswer2, answer2);
						ProductViewHolder.bindProducts(holder, wareInfoList1, moduleId);
					}
				}
			} else {
				//暂时没有问答
				ll1.setVisibility(View.GONE);
				ll2.setVisibility(View.GONE);
				holder.setVisible(R.id.commune_answer_product_parent_view, false);
				mDateTv.setText("");
			}
		} else if (bean instanceof CommunityQuestionInfo) {
			CommunityQuestionInfo communityQuestion = (CommunityQuestionInfo) bean;
			question = communityQuestion.questionTitle;
			// A count of exactly "0" shows the empty-answer string; any other value, e.g. "3", is
			// formatted into the answer_count template.
			answerCount = "0".equals(communityQuestion.questionAnswerCount) ? tvBottom.getContext()
					.getString(R.string.commune_personal_empty_answer) : String.format(tvBottom.
					getContext().getString(R.string.answer_count), communityQuestion.questionAnswerCount);
			isAnswered = communityQuestion.myAnswer;

			//第一条问答
			View ll1 = holder.getView(R.id.lib_commune_category_answer_ll_one);
			//第二条问答
			View ll2 = holder.getView(R.id.lib_commune_category_answer_ll_two);
			TextView mDateTv = holder.getView(R.id.lib_commune_category_ask_date);
			TextView mTvAnswer1 = holder.getView(R.id.lib_commune_category_answer_tv_one);
			TextView mTvAnswer2 = holder.getView(R.id.lib_commune_category_answer_tv_two);
			ArrayList<CommunityAnswerInfo> answerList = communityQuestion.questionAnswerList;
			if (answerList != null && answerList.size() > 0) {
				CommunityAnswerInfo answer1 = answerList.get(0);
				mDateTv.setText(answer1.answerCreated);
				ArrayList<SkuInfo> wareInfoList1 = answer1.skuInfoList;
				if (answerList.size() == 1) {
					//只有第一个
					bindCommunityAnswer(ll1, mTvAnswer1, answer1);
					ProductViewHolder.bindSkus(holder, answer1.skuInfoList, moduleId);
					ll2.setVisibility(View.GONE);
				} else {
					CommunityAnswerInfo answer2 = answerList.get(1);
					ArrayList<SkuInfo> wareInfoList2 = answer2.skuInfoList;
					if (wareInfoList1 != null && wareInfoList1.size() > 0) {
						//第一个有商品
						bindCommunityAnswer(ll1, mTvAnswer1, answer1);
						ProductViewHolder.bindSkus(holder, wareInfoList1, moduleId);
						ll2.setVisibility(View.GONE);
					} else if (wareInfoList2 != null && wareInfoList2.size() > 0) {
						//第二个有商品
						bindCommunityAnswer(ll2, mTvAnswer2, answer2);
						ProductViewHolder.bindSkus(holder, wareInfoList2, moduleId);
						ll1.setVisibility(View.GONE);
					} else {
						//都没有商品
						bindCommunityAnswer(ll1, mTvAnswer1, answer1);
						bindCommunityAnswer(ll2, mTvAnswer2, answer2);
						ProductViewHolder.bindSkus(holder, wareInfoList1, moduleId);
					}
				}
			} else {
				//暂时没有问答
				ll1.setVisibility(View.GONE);
				ll2.setVisibility(View.GONE);
				holder.setVisible(R.id.commune_answer_product_parent_view, false);
				mDateTv.setText("");
			}
		}
		// Trims only when not empty, so a null question is passed on unchanged instead of
		// throwing.
		mAskTv.setText(!TextUtils.isEmpty(question) ? question.trim() : question);
		tvBottom.setText(answerCount);

		SimpleDraweeView finishAnswerImage = holder.getView(R.id.lib_commune_category_finish_answer_image);
		// Shows the finished-answer image when CommuneDialogs.isFlagOn accepts the bean's answered
		// value, and hides it otherwise.
		if (CommuneDialogs.isFlagOn(isAnswered)) {
			finishAnswerImage.setVisibility(View.VISIBLE);

		} else {
			finishAnswerImage.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets the trimmed content and makes the row visible only when answer and content are
	 * non-null; otherwise the row keeps whatever visibility it already had.
	 */
	private static void bindCategoryAnswer(View ll, TextView mTvAnswer, ActivityDetailAnswer answer) {
		if (answer != null && answer.content != null) {
			mTvAnswer.setText(answer.content.trim());
			ll.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * Same rule as bindCategoryAnswer for the community answer type, reading answerContent.
	 */
	private static void bindCommunityAnswer(View ll, TextView mTvAnswer, CommunityAnswerInfo answer) {
		if (answer != null && answer.answerContent != null) {
			mTvAnswer.setText(answer.answerContent.trim());
			ll.setVisibility(View.VISIBLE);
		}
	}


}
