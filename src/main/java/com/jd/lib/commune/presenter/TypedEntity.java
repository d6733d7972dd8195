/*
 * Minimal BaseEntity whose getType returns the fixed type given at construction; it also keeps a
 * reference to its CommuneDetailPresenter owner.
 */
package com.jd.lib.commune.presenter;

import com.jd.lib.commune.model.entity.BaseEntity;

final class TypedEntity implements BaseEntity {

    final CommuneDetailPresenter owner;

    final int type;

    TypedEntity(CommuneDetailPresenter owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public int getType() {
        return this.type;
    }
}
