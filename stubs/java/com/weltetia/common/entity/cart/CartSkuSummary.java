// Stand-in for the platform SDK's com.weltetia.common.entity.cart.CartSkuSummary.
package com.weltetia.common.entity.cart;

/**
 * Stand-in for the platform SDK's CartSkuSummary: one product (sku id) and how many of it to put
 * into the cart.
 */
public class CartSkuSummary {

    private final String skuId;
    private final int num;

    public CartSkuSummary(String skuId, int num) {
        this.skuId = skuId;
        this.num = num;
    }

    public String getSkuId() {
        return skuId;
    }

    public int getNum() {
        return num;
    }
}
