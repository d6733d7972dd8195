package com.jd.lib.commune.model.entity;

import com.jd.lib.commune.model.category.BaseFloorView;

/**
 * Announcement row (type 6) of the personal center.
 */
public class Announcement extends BaseFloorView {
    public String title;
    public String linkUrl;

    public Announcement() {
        super(6);
    }
}
