/*
 * List row of type 3 that QuestionListPresenter appends after the question rows and keeps as the
 * last entry.
 */
package com.jd.lib.commune.presenter;

import com.jd.lib.commune.model.entity.BaseEntity;

final class AskEntryEntity implements BaseEntity {
    final QuestionListPresenter presenter;

    AskEntryEntity(QuestionListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getType() {
        return 3;
    }
}
