package com.jd.lib.commune.model.item;

import com.jd.lib.commune.event.ItemTypeEntity;

/**
 * A product of the product strip under an answer; the item type picks the small or large card.
 */
public class ProductListItem extends ItemTypeEntity {
    public String productId;
    public String productName;
    public String imageUrl;

    public ProductListItem(int itemType) {
        super(itemType);
    }
}
