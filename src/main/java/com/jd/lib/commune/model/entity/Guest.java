package com.jd.lib.commune.model.entity;

/**
 * Entry of ActivityDetailTopEntity.guestList; every field stays null unless set.
 */
public class Guest {
    //nickName: 昵称
    //headImg: 头像地址
    //jumpURL: 跳转地址
    //profession: 头像旁的身份文案
    public String nickName;
    public String headImg;
    public String jumpURL;
    public String profession;
}
