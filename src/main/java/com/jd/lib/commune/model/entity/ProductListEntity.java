/*
 * Plain data holder with a single public string field, wname.
 */
package com.jd.lib.commune.model.entity;

public class ProductListEntity {

    public String wname;
    
}
