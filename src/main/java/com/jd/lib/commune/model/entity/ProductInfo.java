/*
 * Holds a product's id, name, image and question count; getType always returns 0.
 */
package com.jd.lib.commune.model.entity;

/**
 * Product header row (type 0) of the product question list.
 */
public class ProductInfo implements BaseEntity {
    public String id;
    public String fullName;
    public String imgUrl;
    public String questionCount;

    public ProductInfo() {
    }

    /**
     * The arguments run image url, full name, id, the reverse of the field order.
     */
    public ProductInfo(String imgUrl, String fullName, String id) {
        this.imgUrl = imgUrl;
        this.fullName = fullName;
        this.id = id;
    }

    @Override
    public int getType() {
        return 0;
    }
}
