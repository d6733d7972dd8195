package com.jd.lib.commune.model.entity;

import java.util.List;

/**
 * The reward panel for a best answer (prepareReward).
 */
public class RewardEntity {
    public String answerId;
    public String title;
    public String jingDouMessage;
    public String jingDouBalance;
    public List<RewardAmount> options;
    public String okButtonText;
}
