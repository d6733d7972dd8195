package com.jd.lib.commune.model.category;

import com.jd.lib.commune.model.entity.Announcement;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the user's community answers (getMyCommunityAnswerList).
 */
public class CommunityEntity {
    public ArrayList<CommunityQuestionInfo> questionList;
    public List<Announcement> announcements;
}
