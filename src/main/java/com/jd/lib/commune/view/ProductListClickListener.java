/*
 * Click handler that opens CommuneListActivity for one product, passing the product id as the
 * "productSku" extra.
 */
package com.jd.lib.commune.view;

import android.content.Intent;
import android.view.View;

import com.jd.lib.commune.model.entity.ProductInfo;
import com.jd.lib.commune.view.activity.CommuneListActivity;

final class ProductListClickListener implements View.OnClickListener {
    final ProductInfo productInfo;
    final CommuneProductView view;

    ProductListClickListener(CommuneProductView communeProductView, ProductInfo productInfo) {
        this.view = communeProductView;
        this.productInfo = productInfo;
    }

    @Override
    public final void onClick(View view) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so view.context needs to be an Activity for
        // startActivity to launch it.
        Intent intent = new Intent(this.view.context, CommuneListActivity.class);
        intent.putExtra("productSku", this.productInfo.id);
        this.view.context.startActivity(intent);
    }
}
