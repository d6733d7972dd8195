/*
 * Attached to the product view's add-to-cart button. A tap passes the product and the product
 * view's icon view to the adapter's productListener. That listener is set only when the adapter's
 * context implements it; otherwise the tap does nothing.
 */
package com.jd.lib.commune.adapter;

import android.view.View;

import com.jd.lib.commune.model.entity.ProductInfo;
import com.jd.lib.commune.view.CommuneProductView;

final class ProductViewClickListener implements View.OnClickListener
{
	final QuestionListAdapter adapter;
	final ProductInfo info;
	final CommuneProductView view;

	ProductViewClickListener(QuestionListAdapter questionListAdapter, ProductInfo productInfo, CommuneProductView view)
	{
		this.adapter = questionListAdapter;
		this.info = productInfo;
		this.view = view;
	}

	@Override
	public final void onClick(View view)
	{
		if (this.adapter.productListener != null)
		{
			this.adapter.productListener.onProductImage(this.info, this.view.getIconView());
		}
	}
}
