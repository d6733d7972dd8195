package com.jd.lib.commune.model.entity;

/**
 * Answer of following or unfollowing a user: result{resultCode, resultMsg, state}.
 */
public class CommuneFollowEntity {
    public Result result;

    public Result getResult() {
        return result;
    }

    public static class Result extends CommuneBaseEntity.Result {
        public String state;

        public String getState() {
            return state;
        }
    }
}
