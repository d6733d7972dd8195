package com.jd.lib.commune.model.entity;

/**
 * Head of the friends page.
 */
public class CommuneFriends {
    public String title;
    public String showRecommend;
    public String fansNumber;
    public String followNumber;
}
