package com.jd.lib.commune.model.entity;

/**
 * Answer of publishing a question, an answer, a comment or a reply.
 */
public class PublishResult {
    public String resultCode;
    public String message;
    public String message1;
    public String message2;
    public String message3;
    public AuthInfo authInfo;
}
