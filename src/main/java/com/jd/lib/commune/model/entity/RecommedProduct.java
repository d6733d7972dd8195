/*
 * Holds one recommended product's id, image address and title.
 */
package com.jd.lib.commune.model.entity;

public class RecommedProduct {
    public String productId; //商品ID
    public String imgURL; //商品的图片地址
    public String productName; //商品标题
}
