// Stand-in for the platform SDK's com.weltetia.common.unification.router.builderimpl.ProductDetailBuilder.
package com.weltetia.common.unification.router.builderimpl;

import android.content.Context;
import android.os.Bundle;

import com.weltetia.sdk.deeplink.DeepLinkDispatch;

/**
 * Stand-in for the platform SDK's ProductDetailBuilder: a router jump to the host's product
 * detail screen for a sku. That screen is the host's, so the jump goes to
 * {@link DeepLinkDispatch}, which keeps it as a jump out of the module.
 */
public class ProductDetailBuilder {

    /** The uri of the host's product detail screen. */
    public static final String URI = "deeplink://productdetail";

    private String skuId;

    public ProductDetailBuilder() {
    }

    public ProductDetailBuilder skuId(String skuId) {
        this.skuId = skuId;
        return this;
    }

    public void jump(Context context) {
        Bundle extras = new Bundle();
        extras.putString("skuId", skuId);
        DeepLinkDispatch.dispatch(context, URI, extras, -1);
    }
}
