/*
 * Holds one page of users under result, friends in inviteList and recommended users in
 * recommendList, plus string paging flags. The two row classes carry the same fields and differ
 * only in the row type they pass to BaseFloorView: 1 for invite rows, 3 for recommended rows.
 */
package com.jd.lib.commune.model.entity;

import com.jd.lib.commune.model.category.BaseFloorView;

import java.util.ArrayList;

/**
 * The users who can be asked to answer a question (getUgcInviteList).
 */
public class RequestAnswerEntity {
    public ResultBean result;

    public static class ResultBean {
        public String resultCode;
        public String resultMsg;
        public String hasMore;
        public String offline;
        /**
         * Both lists have no initializer, so a list absent from the parsed data stays null rather
         * than empty.
         */
        public ArrayList<InviteListObject> inviteList;
        public ArrayList<RecommendListObject> recommendList;

        /**
         * A friend to invite (row type 1).
         */
        public static class InviteListObject extends BaseFloorView {
            public String ugcUserId;
            public String userImageUrl;
            public String nickName;
            public String fabulousNumber;
            public String fansNumber;
            public String invited;

            public InviteListObject() {
                super(1);
            }
        }

        /**
         * A recommended user to invite (row type 3).
         */
        public static class RecommendListObject extends BaseFloorView {
            public String ugcUserId;
            public String userImageUrl;
            public String nickName;
            public String fabulousNumber;
            public String fansNumber;
            public String invited;

            public RecommendListObject() {
                super(3);
            }
        }
    }
}
