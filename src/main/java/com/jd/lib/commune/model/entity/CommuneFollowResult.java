package com.jd.lib.commune.model.entity;

/**
 * Answer of following or unfollowing a friend.
 */
public class CommuneFollowResult {
    public String code;
    public CommuneFollowInfo result;

    public static class CommuneFollowInfo {
        public String resultCode;
        public String resultMsg;
        /**
         * The follow state after the action.
         */
        public String state;
    }
}
