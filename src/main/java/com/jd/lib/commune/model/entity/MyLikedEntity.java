package com.jd.lib.commune.model.entity;

import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.model.category.CommunityAnswerInfo;

import java.util.List;

/**
 * Row (type 4) of the "my likes" tab: the question and the liked answer in answers.
 */
public class MyLikedEntity extends BaseFloorView {
    public String questionId;
    public String questionContent;
    public ProductInfo skuInfo;
    public List<CommunityAnswerInfo> answers;

    public MyLikedEntity() {
        super(4);
    }
}
