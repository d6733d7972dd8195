/*
 * Holds one product question with its answer count and its answered flag and text; each instance
 * reports row type 3 via BaseFloorView.
 */
package com.jd.lib.commune.model.entity;

import com.jd.lib.commune.model.category.BaseFloorView;

/**
 * Product question row (type 3) of the personal center.
 */
public class QuestionWithProduct extends BaseFloorView {
    public String id;
    public String content;
    public String answerCount;
    public String isAnswered;
    public String isAnsweredText;
    public ProductInfo productInfo;

    public QuestionWithProduct() {
        super(3);
    }
}
