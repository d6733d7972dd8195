package com.jd.lib.commune.model.category;

import com.jd.lib.commune.model.entity.MyAnswerEntity;
import com.jd.lib.commune.model.entity.MyFollowEntity;
import com.jd.lib.commune.model.entity.MyLikedEntity;
import com.jd.lib.commune.model.entity.MyQuestionEntity;

import java.util.ArrayList;

/**
 * One page of a "my Q&A" tab: the list of the tab asked for is filled.
 */
public class CommuneQAEntity {
    public ArrayList<MyQuestionEntity> questionList;
    public ArrayList<MyAnswerEntity> answerList;
    public ArrayList<MyFollowEntity> followList;
    public ArrayList<MyLikedEntity> likeList;
    public String offset;
    public String hasMore;

    /**
     * The rows of the tab: 1 my questions, 2 my answers, 3 my follows, 4 my likes.
     */
    public ArrayList getArray(int tabType) {
        switch (tabType) {
            case 1:
                return questionList;
            case 2:
                return answerList;
            case 3:
                return followList;
            case 4:
                return likeList;
            default:
                return null;
        }
    }
}
