// Stand-in for the platform SDK's com.weltetia.common.entity.cart.CartResponse.
package com.weltetia.common.entity.cart;

/**
 * Stand-in for the platform SDK's CartResponse: the answer to an add-to-cart request. Result code
 * 0 = added, 1 = added with a notice in the message, anything else = not added (the message says
 * why). The count is the number of items in the cart after the request.
 */
public class CartResponse {

    private final int resultCode;
    private final String resultMsg;
    private final int productCount;

    public CartResponse(int resultCode, String resultMsg, int productCount) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
        this.productCount = productCount;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public int getProductCount() {
        return productCount;
    }
}
