package com.jd.lib.commune.common;

/**
 * Item of the activity detail lists (header, guests, recommended products).
 */
public class WareItem {
}
