package com.jd.lib.commune.model.entity;

/**
 * Row of the product question lists and the question detail list; the adapters pick the layout by
 * getType().
 */
public interface BaseEntity {
    int getType();
}
