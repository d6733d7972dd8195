package com.jd.lib.commune.model.entity;

import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.category.CommunityAnswerInfo;

import java.util.List;

/**
 * Row (type 2) of the "my answers" tab: the question and my answer in answers.
 */
public class MyAnswerEntity extends BaseFloorView {
    public String questionId;
    public String questionContent;
    public ProductInfo skuInfo;
    public List<CommunityAnswerInfo> answers;

    public MyAnswerEntity() {
        super(2);
    }
}
