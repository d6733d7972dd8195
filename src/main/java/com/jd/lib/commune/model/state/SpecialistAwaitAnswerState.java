/*
 * Keeps the awaiting-answer entries in the inherited list state and declares no fields of its own.
 */
package com.jd.lib.commune.model.state;

import com.jd.lib.commune.model.entity.ExpertsEntitiy;
import com.weltetia.cleanmvp.engine.BaseListState;

/**
 * 达人待回答问题列表的数据状态
 */
public final class SpecialistAwaitAnswerState extends BaseListState<ExpertsEntitiy> {

    @Override
    public void clearState(int def) {

    }
}
