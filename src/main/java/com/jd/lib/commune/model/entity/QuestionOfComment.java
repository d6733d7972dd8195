package com.jd.lib.commune.model.entity;

import com.jd.lib.commune.model.category.BaseFloorView;

/**
 * The question on top (type 1) of the comment and reply lists.
 */
public class QuestionOfComment extends BaseFloorView {
    public String id;
    public String productId;
    public String content;

    public QuestionOfComment() {
        super(1);
    }
}
