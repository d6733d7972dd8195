/*
 * Holds one page of fans under result, with the fansList rows next to the string paging flags
 * offline and hasMore.
 */
package com.jd.lib.commune.model.entity;

import java.util.ArrayList;

/**
 * One page of the user's fans (ugcFansList).
 */
public class CommuneFriendsFansResult {
    public String myself;
    public Result result;

    public static class Result {
        public ArrayList<CommuneFriendsFansAndFollowInfo> fansList;
        public String offline;
        public String hasMore;
    }
}
