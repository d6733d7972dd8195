package com.jd.lib.commune.model.category;

/**
 * Product attached to a category answer.
 */
public class CategoryProductInfo {
    public String wareId;
    public String wareName;
    public String wareURL;
}
