/*
 * Holds a string resultCode and resultMsg, with neither parsed here.
 */
package com.jd.lib.commune.model.entity;

public class UploadUserPhotoResult {
    public String resultCode;
    public String resultMsg;
}
