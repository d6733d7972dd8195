/*
 * One category's id and name, used in label lists.
 */
package com.jd.lib.commune.model.category;

public class CategoryLabel {
    public String categoryId;
    public String categoryName;
}
