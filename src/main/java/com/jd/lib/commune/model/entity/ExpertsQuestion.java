/*
 * Holds one question awaiting an expert, with its category and any answers; each instance reports
 * row type 13 via BaseFloorView.
 */
package com.jd.lib.commune.model.entity;

import com.jd.lib.commune.model.category.BaseFloorView;

import java.util.ArrayList;

/**
 * Question row (type 13) of the experts list.
 */
public class ExpertsQuestion extends BaseFloorView {
    public String questionId;
    public String categoryId;
    public String content;
    public ArrayList<ActivityDetailAnswer> answerList;

    public ExpertsQuestion() {
        super(13);
    }
}
