/*
 * List entity whose only data is the item type number, reported through the MultiItemEntity
 * getItemType method.
 */
package com.jd.lib.commune.event;

import com.weltetia.common.baseRecycleAdapter.entity.MultiItemEntity;

public class ItemTypeEntity implements MultiItemEntity {
    private int itemType;

    public ItemTypeEntity(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
