/*
 * Holds the views of one cluster list item that shows up to two questions from a ClusterEntity.
 * The constructor looks up every child view once and keeps it in public fields. bindCluster fills
 * slot one from the first question and sets the top badge from its top field. It fills slot two
 * only when a second question exists, and then shows a "check all" button when the cluster count
 * is above two. bindQuestionItem fills one slot with the question text, the first answer's text, a
 * row of answerer faces and a nickname line.
 */
package com.jd.lib.commune.model.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.commune.R;
import com.jd.lib.commune.model.entity.Answer;
import com.jd.lib.commune.model.entity.ClusterEntity;
import com.jd.lib.commune.model.entity.Question;
import com.jd.lib.commune.model.entity.User;
import com.jd.lib.commune.ui.OverlayFaceContainer;
import com.weltetia.common.utils.JDImageUtils;

import java.util.ArrayList;

/**
 * 聚合列表的 ViewHolder
 */
public final class ClusterViewHolder extends RecyclerView.ViewHolder {

	public TextView checkAllClusterView;
	public SimpleDraweeView fineAnswerImage;
	public View itemOne;
	public View itemTwo;
	public View answerIconOne;
	public View answerIconTwo;
	public View userLayoutOne;
	public View userLayoutTwo;
	public TextView askTextOne;
	public TextView askTextTwo;
	public TextView answerTextOne;
	public TextView answerTextTwo;
	public TextView nicknameOne;
	public TextView nicknameTwo;
	public OverlayFaceContainer userIconOne;
	public OverlayFaceContainer userIconTwo;

	/**
	 * Each field is resolved from itemView here so that binding does not search the view tree
	 * again for every item.
	 */
	public ClusterViewHolder(View itemView) {
		super(itemView);

		itemOne = itemView.findViewById(R.id.question_item_one);
		itemTwo = itemView.findViewById(R.id.question_item_two);
		askTextOne = itemView.findViewById(R.id.lib_commune_ask_tv_one);
		askTextTwo = itemView.findViewById(R.id.lib_commune_ask_tv_two);
		answerIconOne = itemView.findViewById(R.id.answer_icon_one);
		answerIconTwo = itemView.findViewById(R.id.answer_icon_two);
		answerTextOne = itemView.findViewById(R.id.lib_commune_answer_tv_one);
		answerTextTwo = itemView.findViewById(R.id.lib_commune_answer_tv_two);
		nicknameOne = itemView.findViewById(R.id.answer_user_nickname_one);
		nicknameTwo = itemView.findViewById(R.id.answer_user_nickname_two);
		userIconOne = itemView.findViewById(R.id.answer_user_icon_one);
		userIconTwo = itemView.findViewById(R.id.answer_user_icon_two);
		userLayoutOne = itemView.findViewById(R.id.answer_user_layout_one);
		userLayoutTwo = itemView.findViewById(R.id.answer_user_layout_two);
		fineAnswerImage = itemView.findViewById(R.id.commune_fine_answer_iv);
		checkAllClusterView = itemView.findViewById(R.id.commune_check_all_cluster_question);
	}

	/**
	 * 绑定数据到其中两个问题
	 */
	public final void bindCluster(ClusterEntity cluster) {
		if (cluster != null) {
			ArrayList<Question> clusterList = cluster.clusterList;
			Question question = clusterList.get(0);
			if (question != null) {
				bindQuestionItem(question, askTextOne, answerTextOne, answerIconOne, userLayoutOne, userIconOne, nicknameOne);
				//此字段用于聚合页是否显示‘热门回答’
				if (TextUtils.equals("1", question.top)) {
					JDImageUtils.displayImage("res://com.weltetia.common/" + R.drawable.commune_good_question_icon, fineAnswerImage);
					fineAnswerImage.setVisibility(View.VISIBLE);
				} else {
					fineAnswerImage.setVisibility(View.GONE);
				}
			}

			// Slot two and the check-all button are only updated when there are at least two
			// questions; with one question they keep their previous state.
			if (clusterList.size() > 1) {
				Question question2 = clusterList.get(1);
				if (question2 != null) {
					bindQuestionItem(question2, askTextTwo, answerTextTwo, answerIconTwo, userLayoutTwo, userIconTwo, nicknameTwo);
				}
				String clusterCount = cluster.clusterCount;
				// A null or non-numeric count makes parseInt throw, leaving count at 0 so the
				// button is hidden. For example, "5" gives 5, which is above 2, so the button
				// shows "5" in its text.
				int count = 0;
				try {
					count = Integer.parseInt(clusterCount);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				//如果有两个以上，展示按钮
				if (count > 2) {
					checkAllClusterView.setText(checkAllClusterView.getContext().getString(R.string.commune_check_all_cluster_question, clusterCount));
					checkAllClusterView.setVisibility(View.VISIBLE);
				} else {
					checkAllClusterView.setVisibility(View.GONE);
				}

			}
		}
	}

	/**
	 * 绑定数据到其中一个问题
	 */
	private static void bindQuestionItem(Question question, TextView askText, TextView answerText, View answerIcon, View userLayout, OverlayFaceContainer container, TextView nickname) {
		// A null question leaves every view in the slot unchanged.
		if (question != null) {
			String content = question.content;
			if (!TextUtils.isEmpty(content)) {
				// Line breaks are removed before trimming, so "How\r\nbig? " becomes "Howbig?" on
				// one line.
				askText.setText(content.replace("\r", "").replace("\n", "").trim());
			} else {
				askText.setText("");
			}
			ArrayList<Answer> answerList = question.answerList;
			if (answerList != null && answerList.size() > 0) {
				answerIcon.setVisibility(View.VISIBLE);
				Answer answerInfo = answerList.get(0);
				// If the first answer entry is null, answerText keeps its previous text, but the
				// faces and nickname are still built from the list.
				if (answerInfo != null) {
					String answerContent = answerInfo.content;
					// An empty or whitespace-only answer clears answerText.
					if (!TextUtils.isEmpty(answerContent) && !TextUtils.isEmpty(answerContent.trim())) {
						answerText.setText(answerContent.trim());
					} else {
						answerText.setText("");
					}
				}
				String answerCount = question.answerCount;

				// Builds one User per answer, copying its avatar URL and nickname, because
				// OverlayFaceContainer takes User objects together with the total answer count.
				ArrayList<User> users = new ArrayList<>();
				for (Answer ans:answerList) {
					User net = new User();
					net.imgUrl = ans.imgUrl;
					net.nickName = ans.userNickName;
					users.add(net);
				}
				container.showFaces(answerCount, users);
				// One answer uses the single-name string. With more, the first nickname is
				// combined with question.answerCount rather than the list size, so three listed
				// answers with answerCount "12" show the first name and "12".
				if (users.size() == 1) {
					nickname.setText(nickname.getContext().getString(R.string.commune_answer_user_name, users.get(0).nickName));
				} else {
					nickname.setText(nickname.getContext().getString(R.string.commune_answer_user_name_list, users.get(0).nickName, answerCount));
				}
				userLayout.setVisibility(View.VISIBLE);
			} else {
				// With no answers, the text shows the zero-answer string. The icon becomes
				// INVISIBLE so it keeps its space, while the user row is GONE.
				answerText.setText(nickname.getContext().getString(R.string.answer_count_zero));
				answerIcon.setVisibility(View.INVISIBLE);
				userLayout.setVisibility(View.GONE);
			}
		}
	}


}
