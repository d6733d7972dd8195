/*
 * Opens product detail when a product image in a WareListAdapter row is tapped, and records the
 * tap for tracking.
 */
package com.jd.lib.commune.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.commune.R;
import com.jd.lib.commune.util.CommuneMtaTracker;
import com.weltetia.common.unification.router.JDRouter;
import com.weltetia.common.unification.router.builderimpl.ProductDetailBuilder;

final class ProductImageClickListener implements View.OnClickListener {
    final WareListAdapter adapter;

    ProductImageClickListener(WareListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // Every click disables the view for 1000 ms, whatever its id; ViewEnableRunnable turns it
        // back on.
        v.postDelayed(new ViewEnableRunnable(this, v), 1000);
        v.setEnabled(false);
        if (v.getId() == R.id.product_item_image) {
            Object obj = v.getTag();
            // Only a String tag is used as the sku id; any other tag ends the click with no
            // navigation.
            if (obj instanceof String) {
                String skuId = (String) obj;
                JDRouter.to(ProductDetailBuilder.class).skuId(skuId).jump(adapter.context);
                // The tracking id joins pageTag and sku with "_", so pageTag "A" and sku "100"
                // give "A_100"; an empty pageTag gives just "100".
                StringBuilder productId = new StringBuilder();
                if (!TextUtils.isEmpty(adapter.pageTag)) {
                    productId.append(adapter.pageTag).append("_");
                }
                productId.append(skuId);
                CommuneMtaTracker.sendCommonData(adapter.context, "QA_ProSelect_ProductPic", productId.toString(), "QA_ProSelect");
            }
        }
    }
}
