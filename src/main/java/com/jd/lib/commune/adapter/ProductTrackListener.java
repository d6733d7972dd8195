/*
 * Action that the adapter hands to the product view while binding. When executed, it sends a
 * tracking event built from the product id and the adapter's page tag; id 100 with tag detail
 * gives 100_detail.
 */
package com.jd.lib.commune.adapter;

import com.jd.lib.commune.event.ActionListener;
import com.jd.lib.commune.model.entity.ProductInfo;
import com.jd.lib.commune.util.CommuneMtaTracker;

final class ProductTrackListener implements ActionListener
{
	final QuestionListAdapter adapter;
	final ProductInfo info;

	ProductTrackListener(QuestionListAdapter questionListAdapter, ProductInfo productInfo)
	{
		this.adapter = questionListAdapter;
		this.info = productInfo;
	}

	@Override
	public final void execute()
	{
		CommuneMtaTracker.sendCommonData(this.adapter.context, "QA_ListPage_Productid",
			this.info.id + "_" + this.adapter.pageTag, "QA_ListPage");
	}
}
