package com.jd.lib.commune.model.entity;

/**
 * A picture or a video of a product comment.
 */
public class DynamicPicinfoList {
    public String type;
    public String imgUrl;
    public String vedioMainUrl;
}
