package com.jd.lib.commune.model.entity;

/**
 * The ids of the question, answer and comment a comment or reply list is about.
 */
public class CommuneInfo {
    public String productId;
    public String questionId;
    public String answerId;
    public String commentId;
    public String biTestId;
}
