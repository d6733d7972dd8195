package com.jd.lib.commune.model.detail.header;

import com.jd.lib.commune.common.WareItem;

/**
 * Header item of the activity detail list; its title is the page title.
 */
public class ActDetailHeaderItem extends WareItem {
    public String title;
}
