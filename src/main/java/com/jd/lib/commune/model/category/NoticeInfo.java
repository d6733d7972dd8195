package com.jd.lib.commune.model.category;

/**
 * Notice header row (type 101) of a category list; closed per categoryId and timeStamp.
 */
public class NoticeInfo extends BaseFloorView {
    public String categoryId;
    public String text;
    public String timeStamp;

    public NoticeInfo() {
        super(101);
    }
}
