package com.jd.lib.commune.model.entity;

import com.weltetia.common.baseRecycleAdapter.entity.MultiItemEntity;

/**
 * Banner of the personal center. A banner from the server is a function banner (404); the banner
 * list sets the guide type (403) on the blank guide item it puts first.
 */
public class BannerInfo implements MultiItemEntity {
    public String questionId;
    public String questionTitle;
    public String labelName;

    private int itemType = 404;

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
