/*
 * Holds the isJingDouEnough flag and the jingDouNotEnoughText string.
 */
package com.jd.lib.commune.model.entity;

public class RewardInfo {
    public String isJingDouEnough;
    public String jingDouNotEnoughText;
}
