/*
 * A BaseEntity whose getType always returns 6, and which keeps the QuestionListPresenter it was
 * built with.
 */
package com.jd.lib.commune.presenter;

import com.jd.lib.commune.model.entity.BaseEntity;

final class DynamicTypeEntity implements BaseEntity {

    final QuestionListPresenter owner;

    DynamicTypeEntity(QuestionListPresenter owner) {
        this.owner = owner;
    }

    @Override
    public int getType() {
        return 6;
    }
}
