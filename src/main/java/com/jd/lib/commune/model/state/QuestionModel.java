/*
 * Holds three separate results for the question-asking page: similar questions, a qualification
 * check and a publish result. Only its own setter writes each field, and only its getter reads it.
 * The three are independent, and any of them can be null while the others are set.
 */
package com.jd.lib.commune.model.state;

import com.jd.lib.commune.model.entity.PublishResult;
import com.jd.lib.commune.model.entity.QuestionQualify;
import com.jd.lib.commune.model.entity.SimilarQuestionListEntity;

/**
 * 提问页的数据状态: similar questions, the qualification check and the publish result.
 */
public final class QuestionModel {

    /**
     * Null until setSimilarQuestions runs; each call replaces the previous list entity.
     */
    private SimilarQuestionListEntity similarQuestions;

    public SimilarQuestionListEntity getSimilarQuestions() {
        return similarQuestions;
    }

    public void setSimilarQuestions(SimilarQuestionListEntity similarQuestions) {
        this.similarQuestions = similarQuestions;
    }

    /**
     * Replaced by each check, so only the latest check is kept.
     */
    private QuestionQualify qualifyResult;

    public QuestionQualify getQualifyResult() {
        return qualifyResult;
    }

    public void setQualifyResult(QuestionQualify qualifyResult) {
        this.qualifyResult = qualifyResult;
    }

    /**
     * Null until a publish result is set.
     */
    private PublishResult publishResult;

    public PublishResult getPublishResult() {
        return publishResult;
    }

    public void setPublishResult(PublishResult publishResult) {
        this.publishResult = publishResult;
    }
}
