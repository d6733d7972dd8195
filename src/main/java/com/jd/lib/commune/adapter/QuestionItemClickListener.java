/*
 * Handles a tap on a single question row. It blocks repeat taps for one second through
 * QuestionItemEnableRunnable and sends a detail tracking event. Then it opens the detail screen
 * with the question id, the adapter's sku, the question's biAnswerList and the source type. The
 * adapter builds one instance per bind, so the question and position are fixed when the row is
 * bound.
 */
package com.jd.lib.commune.adapter;

import android.content.Intent;
import android.view.View;

import com.jd.lib.commune.model.entity.Answer;
import com.jd.lib.commune.model.entity.Question;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.view.activity.CommuneDetailActivity;

import java.util.ArrayList;

final class QuestionItemClickListener implements View.OnClickListener
{
	final QuestionListAdapter adapter;
	final Question question;
	final int position;

	QuestionItemClickListener(QuestionListAdapter questionListAdapter, Question question, int position)
	{
		this.adapter = questionListAdapter;
		this.question = question;
		this.position = position;
	}

	@Override
	public final void onClick(View view)
	{
		view.postDelayed(new QuestionItemEnableRunnable(this, view), 1000L);
		view.setEnabled(false);
		if (this.question != null)
		{
			// Only the first two answer ids are tracked. With fewer answers they stay null, and
			// StringBuilder writes them as the text null.
			String id1 = null;
			String id2 = null;
			ArrayList<Answer> answerList = this.question.answerList;
			if (answerList != null && answerList.size() > 0)
			{
				id1 = answerList.get(0).id;
				if (answerList.size() > 1)
				{
					id2 = answerList.get(1).id;
				}
			}
			StringBuilder sb = new StringBuilder();
			sb.append(adapter.productSku).append("_");
			sb.append(this.question.id).append("_");
			sb.append(id1).append("#");
			sb.append(id2).append("_");
			sb.append(this.question.answerCount).append("_");
			// This event uses the same field layout as the cluster event, but the final cluster-id
			// field is left blank. For example, pos 4 with positionOffset 2 gives 2.
			sb.append(this.position - this.adapter.positionOffset).append("_"); // 换算到从1开始
			sb.append(this.adapter.sourceType).append("_");
			sb.append(this.adapter.pageTag).append("_");
			sb.append(""); //聚合id

			CommuneMtaTracker.sendCommonData(this.adapter.context, "QA_ListPage_Detail", sb.toString(), "QA_ListPage");
		}

		Intent intent = new Intent(this.adapter.context, CommuneDetailActivity.class);
		intent.putExtra("questionID", this.question.id);
		intent.putExtra("productSku", this.adapter.productSku);
		intent.putExtra("biAnswerList", this.question.biAnswerList);
		intent.putExtra("sourceType", this.adapter.sourceType);
		this.adapter.context.startActivity(intent);
	}
}
