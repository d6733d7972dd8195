package com.jd.lib.commune.model.category;

/**
 * Answer to setting a best answer; setBestStatus "1" means it was set.
 */
public class BestAnswerResult {
    public String setBestStatus;
    public String message;
}
