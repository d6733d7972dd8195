/*
 * Click handler on a CommuneProductView that opens the product detail page for one product. It
 * tags the launch with a source entity, then notifies the view's product listener if one is set.
 */
package com.jd.lib.commune.view;

import android.os.Bundle;
import android.view.View;

import com.jd.lib.commune.model.entity.ProductInfo;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.entity.SourceEntity;

final class ProductDetailClickListener implements View.OnClickListener {
    final ProductInfo productInfo;
    final CommuneProductView view;
    final String source;

    ProductDetailClickListener(CommuneProductView communeProductView, ProductInfo productInfo,
                               String source) {
        this.view = communeProductView;
        this.productInfo = productInfo;
        this.source = source;
    }

    @Override
    public final void onClick(View view) {
        // The bundle carries the product id and a SourceEntity built from "commune" and the source
        // string captured at construction.
        Bundle bundle = new Bundle();
        bundle.putString("", this.productInfo.id);
        bundle.putSerializable("source", new SourceEntity("commune", this.source));
        DeeplinkProductDetailHelper.startProductDetail(this.view.context, bundle);
        // The listener runs only after the detail page has been requested, and only when the view
        // has one.
        if (this.view.productListener != null) {
            this.view.productListener.execute();
        }
    }
}
