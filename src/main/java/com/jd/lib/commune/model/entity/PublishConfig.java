package com.jd.lib.commune.model.entity;

/**
 * Texts and limits of the publish pages (getTextMap).
 */
public class PublishConfig {
    public String resultCode;
    public PublishTextMap textMap;
    public String voiceSwitch;
    public String qualityAnswerGuidePageUrl;
}
