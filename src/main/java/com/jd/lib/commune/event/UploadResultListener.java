/*
 * Callback that receives an upload's result as a string plus two extra values.
 */
package com.jd.lib.commune.event;

public interface UploadResultListener {
    void onResult(String data, String ext1, int ext2);
}
