/*
 * List row of type 2 that QuestionListPresenter shows instead of questions when the first page has
 * none.
 */
package com.jd.lib.commune.presenter;

import com.jd.lib.commune.model.entity.BaseEntity;

final class EmptyStateEntity implements BaseEntity {
    final QuestionListPresenter presenter;

    EmptyStateEntity(QuestionListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getType() {
        return 2;
    }
}
