package com.jd.lib.commune.model.entity;

import com.jd.lib.commune.model.category.BaseFloorView;
import com.jd.lib.commune.util.CommuneDialogs;

import java.util.ArrayList;

/**
 * A comment on an answer (row type 11), with its first replies.
 */
public class Comment extends BaseFloorView {
    public String id;
    public String ugcUserId;
    public String imgUrl;
    public String userNickName;
    public String createTime;
    public String content;
    public String replyCount;
    public ArrayList<Reply> replyList;
    public String delBtn;
    /**
     * Whether the replies are unfolded on screen; not from the server.
     */
    public boolean isOpened;

    public Comment() {
        super(11);
    }

    public int getReplyCount() {
        return CommuneDialogs.parseIntOrDefault(replyCount, 0);
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = String.valueOf(replyCount);
    }
}
