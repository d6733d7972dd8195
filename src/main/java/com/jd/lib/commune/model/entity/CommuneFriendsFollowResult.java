package com.jd.lib.commune.model.entity;

import java.util.ArrayList;

/**
 * One page of the users the user follows (ugcFollowList).
 */
public class CommuneFriendsFollowResult {
    public String myself;
    public Result result;

    public static class Result {
        public ArrayList<CommuneFriendsFansAndFollowInfo> followList;
        public String offline;
        public String hasMore;
    }
}
