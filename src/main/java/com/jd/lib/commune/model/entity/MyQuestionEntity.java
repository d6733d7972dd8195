/*
 * Holds one of my questions with its creation time, answer count and product; each instance
 * reports row type 1.
 */
package com.jd.lib.commune.model.entity;

import com.jd.lib.commune.model.category.BaseFloorView;

/**
 * Row (type 1) of the "my questions" tab.
 */
public class MyQuestionEntity extends BaseFloorView {
    public String id;
    public String content;
    public String createTime;
    public String answerCount;
    public ProductInfo productInfo;

    public MyQuestionEntity() {
        super(1);
    }
}
