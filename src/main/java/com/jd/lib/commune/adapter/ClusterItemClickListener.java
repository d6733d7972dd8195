/*
 * Handles taps inside a two-question cluster row: it picks one question by the tapped view's id,
 * opens the detail screen for it and sends a tracking event. All cluster rows share one instance,
 * so it gets its data from the view's tags, which the adapter's bindClusterClick sets, and from
 * the adapter's package-level fields. Each tap disables the view and posts
 * ClusterItemEnableRunnable to enable it again one second later, so fast repeated taps cannot open
 * the screen twice.
 */
package com.jd.lib.commune.adapter;

import android.content.Intent;
import android.view.View;

import com.jd.lib.commune.R;
import com.jd.lib.commune.model.entity.Answer;
import com.jd.lib.commune.model.entity.ClusterEntity;
import com.jd.lib.commune.model.entity.Question;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.jd.lib.commune.view.activity.CommuneDetailActivity;

import java.util.ArrayList;

final class ClusterItemClickListener implements View.OnClickListener
{
	final QuestionListAdapter adapter;

	ClusterItemClickListener(QuestionListAdapter questionListAdapter)
	{
		this.adapter = questionListAdapter;
	}

	@Override
	public final void onClick(View view)
	{
		view.postDelayed(new ClusterItemEnableRunnable(this, view), 1000L);
		view.setEnabled(false);
		Object clusterEntity = view.getTag();
		if (clusterEntity instanceof ClusterEntity)
		{
			ClusterEntity cluster = (ClusterEntity)clusterEntity;
			ArrayList<Question> clusterList = cluster.clusterList;
			String clusterId = cluster.clusterId;//跳转详情传入
			Question selected = null;
			// The first row maps to index 0. The second row and the check-all view both map to
			// index 1, which exists because the adapter binds clusters only when they hold at
			// least two questions. Any other id leaves selected null, so nothing opens and nothing
			// is tracked.
			if (view.getId() == R.id.question_item_one)
			{
				selected = clusterList.get(0);
			}
			else if (view.getId() == R.id.question_item_two || view.getId() == R.id.commune_check_all_cluster_question)
			{
				selected = clusterList.get(1);
			}
			if (selected != null)
			{
				Intent intent = new Intent(this.adapter.context, CommuneDetailActivity.class);
				intent.putExtra("questionID", selected.id);
				intent.putExtra("productSku", this.adapter.productSku);
				intent.putExtra("biAnswerList", selected.biAnswerList);
				intent.putExtra("clusterId", clusterId);
				intent.putExtra("sourceType", this.adapter.sourceType);
				this.adapter.context.startActivity(intent);
				// The adapter sets this position tag together with the entity tag, so the unboxing
				// depends on that binding step.
				int pos = (Integer)view.getTag(R.id.lib_commune_tag_position);
				if (view.getId() == R.id.commune_check_all_cluster_question)
				{
					// 查看全部
					StringBuilder sb = new StringBuilder();
					sb.append(adapter.productSku).append("_");
					sb.append(clusterId).append("_");
					sb.append(cluster.clusterCount);
					CommuneMtaTracker.sendCommonData(this.adapter.context, "QA_ListPage_All", sb.toString(), "QA_ListPage");
				}
				else
				{
					if (selected != null)
					{
						String id1 = null;
						String id2 = null;
						ArrayList<Answer> answerList = selected.answerList;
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
						sb.append(selected.id).append("_");
						sb.append(id1).append("#");
						sb.append(id2).append("_");
						sb.append(selected.answerCount).append("_");
						// Example: with positionOffset 2 and pos 5 this field is 3. A missing
						// second answer appends the text null, as in a1#null.
						sb.append(pos - this.adapter.positionOffset).append("_"); // 换算到从1开始
						sb.append(this.adapter.sourceType).append("_");
						sb.append(this.adapter.pageTag).append("_");
						sb.append(clusterId); //聚合id

						CommuneMtaTracker.sendCommonData(this.adapter.context, "QA_ListPage_Detail", sb.toString(), "QA_ListPage");
					}
				}
			}
		}
	}
}
