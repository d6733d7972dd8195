package com.jd.lib.commune.model.entity;

import com.jd.lib.commune.model.category.BaseFloorView;

/**
 * A reply to a comment (row type 12); "to" names the user replied to.
 */
public class Reply extends BaseFloorView {
    public String id;
    public String ugcUserId;
    public String imgUrl;
    public String userNickName;
    public String to;
    public String createTime;
    public String content;
    public String delBtn;

    public Reply() {
        super(12);
    }
}
