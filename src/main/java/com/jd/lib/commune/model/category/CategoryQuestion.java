/*
 * One question of a category's question list, with its first answers.
 */
package com.jd.lib.commune.model.category;

import com.jd.lib.commune.model.entity.ActivityDetailAnswer;

import java.util.ArrayList;

/**
 * Question row (type 2) of a category's question list.
 */
public class CategoryQuestion extends BaseFloorView {
    public String questionId;
    public String categoryId;
    public String content;
    public String answerCountText;
    /**
     * isAnswered is a string flag, not a boolean.
     */
    public String isAnswered;
    /**
     * The answers here are of type ActivityDetailAnswer, not CategoryDetailAnswer.
     */
    public ArrayList<ActivityDetailAnswer> answerList;

    public CategoryQuestion() {
        super(2);
    }
}
