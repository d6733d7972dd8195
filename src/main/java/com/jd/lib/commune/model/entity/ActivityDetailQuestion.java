/*
 * Holds one question on the activity detail page, with its answers, id, category and answer-count
 * text.
 */
package com.jd.lib.commune.model.entity;

import java.util.List;

public class ActivityDetailQuestion {
    public String content; //问题
    public List<ActivityDetailAnswer> answerList; //回答列表
    public String questionId; //问题id
    public String categoryId;
    public String answerCountText;
}
