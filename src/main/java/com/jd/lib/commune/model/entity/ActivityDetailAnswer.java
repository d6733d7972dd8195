/*
 * Holds one answer's text and creation time, plus an optional list of product infos.
 */
package com.jd.lib.commune.model.entity;

import com.jd.lib.commune.model.category.CategoryProductInfo;

import java.util.ArrayList;

public class ActivityDetailAnswer {
    public String content = "";
    public String created = "";
    public ArrayList<CategoryProductInfo> wareInfoList = null;
}
