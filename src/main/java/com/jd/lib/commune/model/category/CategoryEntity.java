/*
 * One page of a category's questions, with the offSet string, the notice and the share data.
 */
package com.jd.lib.commune.model.category;

import com.jd.lib.commune.model.entity.CommuneShareInfo;

import java.util.ArrayList;

/**
 * One page of a category's question list.
 */
public class CategoryEntity {
    public String categoryId;
    public String categoryName;
    public ArrayList<CategoryQuestion> questionList;
    public String offSet;
    /**
     * noticeInfo is itself a list row of type 101.
     */
    public NoticeInfo noticeInfo;
    public String shareSwitch;
    public CommuneShareInfo shareInfo;
}
