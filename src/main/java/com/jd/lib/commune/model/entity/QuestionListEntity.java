package com.jd.lib.commune.model.entity;

import java.util.ArrayList;

/**
 * One page of a product's questions (getQuestionList), in clusters.
 */
public class QuestionListEntity {
    public ProductInfo productInfo;
    public ArrayList<ClusterEntity> questionList;
    public String hasMoreSwitch;
    public String hasMore;
    public String shareSwitch;
    public CommuneShareInfo shareInfo;
}
