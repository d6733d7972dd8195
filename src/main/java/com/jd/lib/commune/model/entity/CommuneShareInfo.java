package com.jd.lib.commune.model.entity;

/**
 * Share texts sent by the server.
 */
public class CommuneShareInfo {
    public String title;
    public String strShareContent;
    public String shareUrl;
    public String imgUrl;
}
