/*
 * One page of replies together with the comment and the question they belong to.
 */
package com.jd.lib.commune.model.category;

import com.jd.lib.commune.model.entity.Comment;
import com.jd.lib.commune.model.entity.QuestionOfComment;
import com.jd.lib.commune.model.entity.Reply;

import java.util.ArrayList;

/**
 * One page of a comment's reply list.
 */
public class ReplyEntity {
    public QuestionOfComment questionInfo;
    public Comment commentInfo;
    public ArrayList<Reply> replyList;
    /**
     * hasMore is a string flag, not a boolean.
     */
    public String hasMore;
}
