/*
 * One question of the user's community answers, shown as list row type 5.
 */
package com.jd.lib.commune.model.category;

import java.util.ArrayList;

/**
 * Community question row (type 5) of the personal center.
 */
public class CommunityQuestionInfo extends BaseFloorView {
    public String questionId;
    public String upAssociatedId;
    public String questionTitle;
    public String questionAnswerCount;
    public String questionAttendCount;
    public String myAnswer;
    /**
     * Each entry is a CommunityAnswerInfo with its own user and products.
     */
    public ArrayList<CommunityAnswerInfo> questionAnswerList;

    public CommunityQuestionInfo() {
        // The item type is fixed at 5 for every instance.
        super(5);
    }
}
