package com.jd.lib.commune.mvp.adapter;

import com.jd.lib.commune.common.WareItem;
import com.jd.lib.commune.model.entity.RecommedProduct;

/**
 * One recommended product of the topic header's product row.
 */
public final class ActDetailWareItem extends WareItem {
    public final RecommedProduct product;

    public ActDetailWareItem(RecommedProduct product) {
        this.product = product;
    }
}
