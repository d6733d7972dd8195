/*
 * Holds the publish tip, length limits and anonymous default, all as strings.
 */
package com.jd.lib.commune.model.entity;

public class PublishTextMap {
    public String tip;
    public String minLength;
    public String maxLength;
    public String anonymousDefault;
}
