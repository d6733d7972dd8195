package com.jd.lib.commune.model.entity;

/**
 * The answer of a user-home dynamic, with its question.
 */
public class DynamicAnswerInfo {
    public String id;
    public String content;
    public DynamicObject questionInfo;
}
