package com.jd.lib.commune.model.entity;

/**
 * Header row (type 4) of the answers: product answers and seller answers tabs.
 */
public class AnswerHeaderEntity implements BaseEntity {
    public String answerCount;
    public String sellerAnswerCount;
    public String sellerType;
    /**
     * 0 product answers, 1 seller answers.
     */
    public int currentTabType;

    public AnswerHeaderEntity(String answerCount, String sellerAnswerCount, String sellerType) {
        this.answerCount = answerCount;
        this.sellerAnswerCount = sellerAnswerCount;
        this.sellerType = sellerType;
    }

    public void setCurrentTabType(int currentTabType) {
        this.currentTabType = currentTabType;
    }

    @Override
    public int getType() {
        return 4;
    }
}
