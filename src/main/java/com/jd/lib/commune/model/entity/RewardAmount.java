package com.jd.lib.commune.model.entity;

import com.jd.lib.commune.util.CommuneDialogs;

/**
 * One amount of beans offered for a best answer; position is its index on screen.
 */
public class RewardAmount {
    public String value;
    public int position;

    public int getValue() {
        return CommuneDialogs.parseIntOrDefault(value, 0);
    }
}
