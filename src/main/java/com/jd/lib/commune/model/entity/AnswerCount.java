package com.jd.lib.commune.model.entity;

import com.jd.lib.commune.model.category.BaseFloorView;

/**
 * Count header row; its type is given by the list that shows it.
 */
public class AnswerCount extends BaseFloorView implements BaseEntity {
    public String answerCount;

    public AnswerCount(String answerCount, int type) {
        super(type);
        this.answerCount = answerCount;
    }

    @Override
    public int getType() {
        return getItemType();
    }
}
