/*
 * Carries a recommendation title with its questions, each holding id, content and answer count as
 * strings; getType always reports the fixed type code 9.
 */
package com.jd.lib.commune.model.entity;

import java.util.List;

public class RecommendInfo implements BaseEntity {
    public String recommendTitle;
    public List<RecommendQuestion> recommendQuestionList;

    @Override
    public int getType() {
        return 9;
    }

    public static class RecommendQuestion {
        public String id;
        public String content;
        public String answerCount;
    }
}
