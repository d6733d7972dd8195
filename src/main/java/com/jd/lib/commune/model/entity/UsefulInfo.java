package com.jd.lib.commune.model.entity;

/**
 * The useful mark of a category answer: praise "yes" when the user marked it.
 */
public class UsefulInfo {
    public String usefulDegrade;
    public String count;
    public String praise;
}
