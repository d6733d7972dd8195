package com.jd.lib.commune.mvp.adapter;

import com.jd.lib.commune.common.WareItem;

/**
 * Last row of the activity detail list after the questions: the load-more footer, which shows
 * "loading" while there are more pages and the end otherwise.
 */
public final class ActDetailFooterItem extends WareItem {
    public boolean hasMore;

    public ActDetailFooterItem(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
