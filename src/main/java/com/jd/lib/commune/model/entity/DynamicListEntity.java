/*
 * Holds one page of dynamics under result; resultCode, hasMore, offset and dateSummary are all
 * kept as strings.
 */
package com.jd.lib.commune.model.entity;

import java.util.List;

/**
 * One page of the user-home dynamics (getUgcContentList).
 */
public class DynamicListEntity {
    public Result result;

    public static class Result {
        public String resultCode;
        public String hasMore;
        public String offset;
        public String dateSummary;
        public List<DynamicObject> contentList;
    }
}
