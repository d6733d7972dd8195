package com.jd.lib.commune.model.entity;

/**
 * Entry of ActivityDetailTopEntity.shopList.
 */
public class Shop {
}
