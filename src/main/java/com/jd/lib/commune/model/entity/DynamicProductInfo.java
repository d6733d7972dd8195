/*
 * Holds the id, name and image url of a dynamic's product.
 */
package com.jd.lib.commune.model.entity;

public class DynamicProductInfo {
    public String id;
    public String name;
    public String imgUrl;
}
