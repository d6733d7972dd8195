/*
 * Holds a user's ugcUserId, nick name and image url as plain strings.
 */
package com.jd.lib.commune.model.entity;

public class User {
    public String ugcUserId;
    public String nickName;
    public String imgUrl;
}
