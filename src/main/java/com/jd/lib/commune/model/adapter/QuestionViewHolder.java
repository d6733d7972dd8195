/*
 * Holds the views of one question row and sets the follow controls from a Question. The
 * constructor caches each child view and the item's Context. bindFollowState shows or hides the
 * follow area by the showFollowBtn flag. When the area is shown, it sets the button's selected
 * state and image from the follow flag and its enabled state from buttonActive. All three flags
 * are read through CommuneDialogs.isFlagOn.
 */
package com.jd.lib.commune.model.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.commune.R;
import com.jd.lib.commune.model.entity.Question;
import com.jd.lib.commune.util.CommuneDialogs;

/**
 * 问题列表的 ViewHolder
 */
public final class QuestionViewHolder extends RecyclerView.ViewHolder {

	public TextView askDateView;
	public TextView askTextView;
	public View reportView;
	public View secondLineView;
	public LinearLayout followLayout;
	public LinearLayout requestAnswerLayout;
	public ImageView followButton;
	public ImageView writeAnswerView;
	public ImageView requestAnswerView;
	public Context context;

	public QuestionViewHolder(View itemView) {
		super(itemView);
		askDateView = itemView.findViewById(R.id.lib_commune_ask_date);
		askTextView = itemView.findViewById(R.id.lib_commune_ask_tv);
		reportView = itemView.findViewById(R.id.commune_detail_product_report);
		secondLineView = itemView.findViewById(R.id.commune_second_line);
		followLayout = itemView.findViewById(R.id.commune_follow_layout);
		requestAnswerLayout = itemView.findViewById(R.id.commune_request_answer_layout);
		followButton = itemView.findViewById(R.id.commune_follow_button);
		writeAnswerView = itemView.findViewById(R.id.commune_detail_write_answer_view);
		requestAnswerView = itemView.findViewById(R.id.commune_detail_request_answer_view);
		context = itemView.getContext();
	}

	/**
	 * 显示是否关注问题按钮
	 */
	public final void bindFollowState(Question questionInfo) {
		// A null question leaves the follow area exactly as it was last bound.
		if (questionInfo != null) {

			if (CommuneDialogs.isFlagOn(questionInfo.showFollowBtn)) {
				CommuneDialogs.showView(followLayout);

				// Selected state and image are switched together, so the followed and not-followed
				// drawables always match isSelected.
				if (CommuneDialogs.isFlagOn(questionInfo.follow)) {
					followButton.setSelected(true);
					followButton.setImageResource(R.drawable.commune_single_detail_follwed);
				} else {
					followButton.setSelected(false);
					followButton.setImageResource(R.drawable.commune_single_detail_follow);
				}

				CommuneDialogs.showView(followButton);

				if (CommuneDialogs.isFlagOn(questionInfo.buttonActive)) {
					followButton.setEnabled(true);
					// The current adapter position is stored as the button's tag only when it is
					// enabled; a disabled button keeps any tag set by an earlier binding.
					followButton.setTag(getAdapterPosition());
				} else {
					followButton.setEnabled(false);
				}

			} else {
				CommuneDialogs.hideView(followLayout);
			}
		}
	}

}
