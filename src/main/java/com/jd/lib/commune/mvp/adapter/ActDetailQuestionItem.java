package com.jd.lib.commune.mvp.adapter;

import com.jd.lib.commune.common.WareItem;
import com.jd.lib.commune.model.entity.ActivityDetailQuestion;

/**
 * Question row of the activity detail list, with the question's answers.
 */
public final class ActDetailQuestionItem extends WareItem {
    public final ActivityDetailQuestion question;

    public ActDetailQuestionItem(ActivityDetailQuestion question) {
        this.question = question;
    }
}
