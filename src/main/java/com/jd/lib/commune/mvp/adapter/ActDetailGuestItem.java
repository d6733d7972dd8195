package com.jd.lib.commune.mvp.adapter;

import com.jd.lib.commune.common.WareItem;
import com.jd.lib.commune.model.entity.Guest;

/**
 * One invited guest of the topic header's guest row.
 */
public final class ActDetailGuestItem extends WareItem {
    public final Guest guest;

    public ActDetailGuestItem(Guest guest) {
        this.guest = guest;
    }
}
