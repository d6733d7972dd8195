package com.jd.lib.commune.model.category;

import java.util.ArrayList;
import java.util.List;

/**
 * Question row (type 2) on top of a category question's detail list.
 */
public class CategoryDetailQuestion extends BaseFloorView {
    public String questionId;
    public String content;
    public String created;
    public String nickName;
    public String imgURL;
    public String follow;
    public String showFollowBtn;
    public String buttonActive;
    public String answerCount;
    public List<CategoryLabel> categoryLabelList;
    public ArrayList<CategoryDetailAnswer> answerList;

    public CategoryDetailQuestion() {
        super(2);
    }

    /**
     * follow is the "1"/"0" flag the adapter reads.
     */
    public void setFollowState(boolean followed) {
        follow = followed ? "1" : "0";
    }
}
