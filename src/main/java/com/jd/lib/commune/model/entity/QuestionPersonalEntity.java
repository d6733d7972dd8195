package com.jd.lib.commune.model.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the user's product questions (getMyAnswerList).
 */
public class QuestionPersonalEntity {
    public ArrayList<QuestionWithProduct> questionList;
    public List<Announcement> announcements;
    public String hintMessage;
}
