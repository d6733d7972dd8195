package com.jd.lib.commune.model.entity;

import com.jd.lib.commune.model.category.BaseFloorView;

/**
 * Row (type 3) of the "my follows" tab.
 */
public class MyFollowEntity extends BaseFloorView {
    public String id;
    public String content;
    public String answerCount;
    public ProductInfo productInfo;

    public MyFollowEntity() {
        super(3);
    }
}
