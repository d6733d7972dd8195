/*
 * Wraps the recommend list one level down, under result, next to the string flag myself.
 */
package com.jd.lib.commune.model.entity;

import java.util.ArrayList;

/**
 * The recommended users (ugcRecommendation).
 */
public class CommuneFriendsRecommendResult {
    public String myself;
    public Result result;

    public static class Result {
        public ArrayList<CommuneFriendsRecommendInfo> recommendList;
    }
}
