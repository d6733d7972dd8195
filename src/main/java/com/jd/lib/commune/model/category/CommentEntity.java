/*
 * One page of comments together with the question and the answer they belong to.
 */
package com.jd.lib.commune.model.category;

import com.jd.lib.commune.model.entity.Answer;
import com.jd.lib.commune.model.entity.Comment;
import com.jd.lib.commune.model.entity.QuestionOfComment;

import java.util.ArrayList;

/**
 * One page of an answer's comment list.
 */
public class CommentEntity {
    public QuestionOfComment questionInfo;
    public Answer answerInfo;
    public ArrayList<Comment> commentList;
    /**
     * The counts arrive as strings.
     */
    public String commentCount;
    public String foldedNumber;
    /**
     * hasMore is a string flag, not a boolean.
     */
    public String hasMore;
}
