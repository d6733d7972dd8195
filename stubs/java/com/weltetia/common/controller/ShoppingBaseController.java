// Stand-in for the platform SDK's com.weltetia.common.controller.ShoppingBaseController.
package com.weltetia.common.controller;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.weltetia.common.entity.cart.CartResponse;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.frame.IMyActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the platform SDK's ShoppingBaseController (the host's shopping cart). The cart
 * lives in memory for the life of the process: sku id to count. An add answers on the main
 * thread, as the host's cart request would: onReady(), then onEnd(CartResponse) with a result
 * code and the cart's count, or onError(message) when there is nothing to add.
 */
public class ShoppingBaseController {

    /** Result codes of {@link CartResponse#getResultCode()}. */
    public static final int RESULT_ADDED = 0;
    public static final int RESULT_ADDED_WITH_NOTICE = 1;
    public static final int RESULT_FAILED = 2;

    /** The most of one product that the cart holds. */
    public static final int MAX_PER_PRODUCT = 200;

    private static final Map<String, Integer> CART = new LinkedHashMap<String, Integer>();

    /**
     * Listener of an add-to-cart request. onEnd gets every answer; onError is called when the
     * request could not be made at all.
     */
    public static class ShoppingMultiListener {
        public void onReady() {
        }

        public void onEnd(CartResponse cartResponse) {
        }

        public void onError(String message) {
        }
    }

    /**
     * Adds each sku with its count to the cart. All of them are checked first: a sku without an
     * id or with a count below 1 fails the whole request (result code 2). A product already in
     * the cart is counted up and the answer carries a notice (result code 1); a count that would
     * pass {@link #MAX_PER_PRODUCT} fails.
     */
    public static void addMultiProductToCart(IMyActivity activity, final ArrayList<CartSkuSummary> skus, Object extra,
                                             final ShoppingMultiListener listener, boolean showDialog,
                                             boolean showToast, boolean jumpToCart) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onReady();
                }
                if (skus == null || skus.isEmpty()) {
                    if (listener != null) {
                        listener.onError("没有要加入购物车的商品");
                    }
                    return;
                }
                CartResponse response = add(skus);
                if (listener != null) {
                    listener.onEnd(response);
                }
            }
        });
    }

    private static CartResponse add(ArrayList<CartSkuSummary> skus) {
        synchronized (CART) {
            boolean already = false;
            for (CartSkuSummary sku : skus) {
                if (sku == null || TextUtils.isEmpty(sku.getSkuId()) || sku.getNum() < 1) {
                    return new CartResponse(RESULT_FAILED, "商品信息有误，加入购物车失败", count());
                }
                Integer inCart = CART.get(sku.getSkuId());
                int total = (inCart == null ? 0 : inCart) + sku.getNum();
                if (total > MAX_PER_PRODUCT) {
                    return new CartResponse(RESULT_FAILED, "商品数量已达上限，加入购物车失败", count());
                }
                already |= inCart != null;
            }
            for (CartSkuSummary sku : skus) {
                Integer inCart = CART.get(sku.getSkuId());
                CART.put(sku.getSkuId(), (inCart == null ? 0 : inCart) + sku.getNum());
            }
            if (already) {
                return new CartResponse(RESULT_ADDED_WITH_NOTICE, "商品已在购物车中，数量已增加", count());
            }
            return new CartResponse(RESULT_ADDED, "加入购物车成功", count());
        }
    }

    private static int count() {
        int total = 0;
        for (Integer n : CART.values()) {
            total += n;
        }
        return total;
    }

    /** The number of items in the cart (the cart badge). */
    public static int getProductCount() {
        synchronized (CART) {
            return count();
        }
    }

    /** The message to show for an answer; "" for none. */
    public static String getResultMsg(CartResponse response) {
        if (response == null || response.getResultMsg() == null) {
            return "";
        }
        return response.getResultMsg();
    }

    /** The cart's content, sku id to count. */
    public static Map<String, Integer> getCart() {
        synchronized (CART) {
            return Collections.unmodifiableMap(new LinkedHashMap<String, Integer>(CART));
        }
    }

    public static void clearCart() {
        synchronized (CART) {
            CART.clear();
        }
    }
}
