/*
 * Holds a question detail page: the question, its product, the answer paging and folding flags,
 * the seller answer text, share settings and reward info.
 */
package com.jd.lib.commune.model.entity;

/**
 * A question with its first page of answers (getQuestionDetail).
 */
public class QuestionDetailEntity {
    public Question question;
    public ProductInfo productInfo;
    public String questionCount;
    public String hasMoreAnswersSwitch;
    public String hasMoreAnswers;
    public String foldedPageNumber;
    public String showMoreAnswerButtonText;
    public String sellerAnswerCountText;
    public String sellerType;
    public String shareSwitch;
    public CommuneShareInfo shareInfo;
    public RewardInfo rewardInfo;
}
