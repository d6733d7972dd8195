package com.jd.lib.commune.model.state;

import com.jd.lib.commune.model.entity.QuestionListEntity;
import com.jd.lib.commune.model.entity.QuestionQualify;
import com.weltetia.common.entity.cart.CartResponse;

/**
 * 商品问题列表的数据状态: the last page of questions with its test id, the qualification check and
 * the add-to-cart answer.
 */
public final class QuestionDataModel {

    private QuestionListEntity questions;

    private String testId;

    private QuestionQualify qualify;

    private CartResponse cartResponse;

    public QuestionListEntity getQuestionList() {
        return questions;
    }

    public QuestionListEntity getEntity() {
        return questions;
    }

    public void setQuestions(QuestionListEntity questions) {
        this.questions = questions;
    }

    /**
     * The product's question count, "" before a page with a product has come.
     */
    public String getTotalCount() {
        if (questions == null || questions.productInfo == null || questions.productInfo.questionCount == null) {
            return "";
        }
        return questions.productInfo.questionCount;
    }

    /**
     * The test id of the list, sent with the click tracking.
     */
    public String getEventParam() {
        return testId;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public QuestionQualify getQualify() {
        return qualify;
    }

    public void setQualifyResult(QuestionQualify qualify) {
        this.qualify = qualify;
    }

    public CartResponse getAddToCartResult() {
        return cartResponse;
    }

    public void setCartResponse(CartResponse cartResponse) {
        this.cartResponse = cartResponse;
    }
}
