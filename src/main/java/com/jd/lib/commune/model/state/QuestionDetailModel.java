package com.jd.lib.commune.model.state;

import com.jd.lib.commune.model.entity.QuestionDetailEntity;
import com.jd.lib.commune.model.entity.RewardEntity;
import com.jd.lib.commune.model.entity.SellerAnswerEntity;
import com.jd.lib.commune.util.CommuneDialogs;

/**
 * 问题详情页的数据状态: the question with its answers, the seller answers, the answer
 * qualification check (resultCode "0" may answer) and the reward panel.
 */
public final class QuestionDetailModel {

    private QuestionDetailEntity questionDetailEntity;

    private SellerAnswerEntity sellerAnswerEntity;

    private String resultCode;

    private String message;

    public RewardEntity rewardEntity;

    public QuestionDetailEntity getQuestionDetail() {
        return questionDetailEntity;
    }

    public QuestionDetailEntity getQuestionDetailEntity() {
        return questionDetailEntity;
    }

    public QuestionDetailEntity getDetailInfo() {
        return questionDetailEntity;
    }

    public void setQuestionDetailEntity(QuestionDetailEntity questionDetailEntity) {
        this.questionDetailEntity = questionDetailEntity;
    }

    public SellerAnswerEntity getSellerAnswer() {
        return sellerAnswerEntity;
    }

    public void setSellerAnswerEntity(SellerAnswerEntity sellerAnswerEntity) {
        this.sellerAnswerEntity = sellerAnswerEntity;
    }

    /**
     * The result code as a number; -1 when it is missing or not a number.
     */
    public int getAnswerQualifyResult() {
        return CommuneDialogs.parseIntOrDefault(resultCode, -1);
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getAnswerQualifyInfo() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
