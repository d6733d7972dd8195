package com.jd.lib.commune.model.entity;

/**
 * Empty row (type 2) of the question detail list.
 */
public class CommuneDataEmptyEntity implements BaseEntity {

    @Override
    public int getType() {
        return 2;
    }
}
