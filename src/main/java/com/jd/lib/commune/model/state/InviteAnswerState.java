/*
 * Adds one more request-answer entry to the inherited list of entries of the same type. That entry
 * is held apart from the list and replaced by each setRequestAnswerEntity call.
 */
package com.jd.lib.commune.model.state;

import com.jd.lib.commune.model.entity.RequestAnswerEntity;
import com.weltetia.cleanmvp.engine.BaseListState;

/**
 * 邀请回答列表的数据状态, with the answer of the last invitation.
 */
public final class InviteAnswerState extends BaseListState<RequestAnswerEntity> {

    /**
     * Not one of the inherited list's entries, and null until set.
     */
    private RequestAnswerEntity requestAnswerEntity;

    public RequestAnswerEntity getRequestAnswerEntity() {
        return requestAnswerEntity;
    }

    public void setRequestAnswerEntity(RequestAnswerEntity requestAnswerEntity) {
        this.requestAnswerEntity = requestAnswerEntity;
    }

    @Override
    public void clearState(int def) {

    }
}
