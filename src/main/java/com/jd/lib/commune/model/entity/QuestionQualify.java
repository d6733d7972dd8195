package com.jd.lib.commune.model.entity;

/**
 * Whether the user may ask about the product: resultCode "0" yes, else message and authInfo tell
 * why.
 */
public class QuestionQualify {
    public String resultCode;
    public String message;
    public AuthInfo authInfo;
}
