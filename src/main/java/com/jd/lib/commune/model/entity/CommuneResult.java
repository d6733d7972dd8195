package com.jd.lib.commune.model.entity;

/**
 * Envelope of the friends answers: code "0" is success, result is the JSON of the answer itself.
 */
public class CommuneResult {
    public String code;
    public String myself;
    public Object result;
}
