/*
 * Parses the cluster question list response into a ClusterDetailEntity held on the owning detail
 * interactor's model, then notifies subscribers through the default EventBus. A response counts
 * only when its "code" is "0" and it carries a "cluster" object. Otherwise the model's
 * clusterDetail is reset to null, yet the success event is still posted, so subscribers must check
 * the model. Transport errors post the fail event and leave the model untouched.
 */
package com.jd.lib.commune.interactor;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.commune.event.ExtraHolder;
import com.jd.lib.commune.model.entity.ClusterDetailEntity;
import com.jd.lib.commune.model.state.CommuneDetailModel;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class ClusterQuestionsListener implements HttpGroup.OnAllListener
{
	final CommuneDetailInteractor owner;

	ClusterQuestionsListener(CommuneDetailInteractor owner) {
		this.owner = owner;
	}

	@Override
	public void onEnd(HttpResponse httpResponse) {
		CommuneDetailModel detailModel = owner.getDetailModel();
		ClusterDetailEntity detailEntity = null;
		JDJSONObject jsonObject = httpResponse.getFastJsonObject();
		if (jsonObject != null)
		{
			String respCode = jsonObject.getString("code");
			JDJSONObject clusterObj = jsonObject.getJSONObject("cluster");
			if (clusterObj != null && "0".equals(respCode))
			{
				detailEntity = JDJSON.toJavaObject(clusterObj, ClusterDetailEntity.class);
			}
		}
		detailModel.clusterDetail = detailEntity;
		EventBus.getDefault().post(new ExtraHolder("COMMUNE_CLUSTER_QUESTIONS_RESULT_SUCCESS"));
	}

	@Override
	public void onError(HttpError httpError) {
		EventBus.getDefault().post(new ExtraHolder("COMMUNE_CLUSTER_QUESTIONS_RESULT_FAIL"));
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onProgress(int i, int i1) {
	}
}
