package com.jd.lib.commune.model.category;

import com.weltetia.common.baseRecycleAdapter.entity.MultiItemEntity;

/**
 * Row of the floor lists; the adapters pick the layout by the item type given at construction.
 */
public class BaseFloorView implements MultiItemEntity {
    /**
     * Free payload of a plain floor, e.g. the category name or the answer of a comment list.
     */
    public Object object;

    private int itemType;

    public BaseFloorView(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
