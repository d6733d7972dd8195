package com.jd.lib.commune.model.state;

import com.jd.lib.commune.model.category.BestAnswerResult;
import com.jd.lib.commune.model.category.QuestionEntity;
import com.jd.lib.commune.util.CommuneDialogs;
import com.weltetia.cleanmvp.engine.BaseListState;

/**
 * 分类问题详情的数据状态: besides the answers, the result of the answer qualification check
 * (resultCode "0" may answer) and of setting a best answer.
 */
public final class AnswerQualifyState extends BaseListState<QuestionEntity> {

    private String resultCode;
    private String message;
    private BestAnswerResult bestAnswerResult;

    /**
     * The result code as a number; -1 when it is missing or not a number.
     */
    public int getQualifyResult() {
        return CommuneDialogs.parseIntOrDefault(resultCode, -1);
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getQualifyMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public BestAnswerResult getBestAnswerResult() {
        return bestAnswerResult;
    }

    public void setBestAnswerResult(BestAnswerResult bestAnswerResult) {
        this.bestAnswerResult = bestAnswerResult;
    }

    @Override
    public void clearState(int def) {

    }
}
