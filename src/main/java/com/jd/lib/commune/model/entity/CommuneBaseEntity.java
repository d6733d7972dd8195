/*
 * Wraps the result code and message of an action in one nested result object.
 */
package com.jd.lib.commune.model.entity;

/**
 * Plain answer of an action: result{resultCode, resultMsg}.
 */
public class CommuneBaseEntity {
    public Result result;

    public Result getResult() {
        return result;
    }

    /**
     * The class is static, so it can be created without an outer object.
     * CommuneFollowEntity.Result extends it with a state field.
     */
    public static class Result {
        public String resultCode;
        public String resultMsg;

        public String getResultCode() {
            return resultCode;
        }

        public String getResultMsg() {
            return resultMsg;
        }
    }
}
