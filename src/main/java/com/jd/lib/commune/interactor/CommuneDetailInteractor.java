/*
 * Holds the detail model and starts the two requests that feed it. One fetches a cluster's
 * question ids, handled by ClusterQuestionsListener; the other adds a single SKU to the cart,
 * handled by ClusterAddToCartListener. Both listeners reach the model through getDetailModel and
 * report results on an event bus.
 */
package com.jd.lib.commune.interactor;

import android.app.Activity;
import android.content.Context;

import com.weltetia.cleanmvp.presenter.BaseInteractor;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import com.jd.lib.commune.model.state.CommuneDetailModel;
import com.jd.lib.commune.util.CommuneHttpSettingFactory;

import java.util.ArrayList;

public final class CommuneDetailInteractor extends BaseInteractor
{
	/**
	 * When non-null this must be an Activity, because loadClusterQuestionIds casts it.
	 */
	private Context hostContext;

	private CommuneDetailModel detailModel = new CommuneDetailModel();
	public CommuneDetailModel getDetailModel()
	{
		return detailModel;
	}

	@Override
	public void clearState(int i)
	{
	}

	public void loadClusterQuestionIds(String productId, String clusterId)
	{
		HttpSetting setting = CommuneHttpSettingFactory.create();
		setting.setFunctionId("getClusterQuestionIdList");
		setting.putJsonParam("productId", productId);
		setting.putJsonParam("clusterId", clusterId);
		setting.setUseFastJsonParser(true);

		setting.setListener(new ClusterQuestionsListener(this));
		// Without a host context the request goes to the default async pool instead of an
		// activity-bound one.
		if(hostContext!=null) {
			HttpGroupUtils.getHttpGroupaAsynPool((Activity) hostContext).add(setting);
		} else {
			HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
		}
	}

	@Override
	public void cancleIO()
	{
	}

	public void addToCart(IMyActivity iMyActivity, String tempSkuID) {
		ArrayList<CartSkuSummary> skuList = new ArrayList<>();
		// The list holds just the one given SKU.
		CartSkuSummary cartSku = new CartSkuSummary(tempSkuID, 1);
		skuList.add(cartSku);
		// A null activity sends nothing and the listener never runs, so no success or failure
		// event is posted.
		if (iMyActivity != null) {
			ShoppingBaseController.addMultiProductToCart(iMyActivity, skuList, null,
					new ClusterAddToCartListener(this), true, false, false);
		}
	}


}
