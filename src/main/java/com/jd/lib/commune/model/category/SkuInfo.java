/*
 * A product's id, name and image address.
 */
package com.jd.lib.commune.model.category;

public class SkuInfo {
    public String productId;
    public String productName;
    public String productImageUrl;
}
