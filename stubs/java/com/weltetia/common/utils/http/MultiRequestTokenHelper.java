// Stand-in for the platform's superseded-request guard com.weltetia.common.utils.http.MultiRequestTokenHelper.
package com.weltetia.common.utils.http;

import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Marks each request with a new token; only the answer to the latest marked request has
 * permission, so answers to superseded requests can be ignored.
 */
public class MultiRequestTokenHelper {

    private final Map<HttpSetting, Integer> tokens = new WeakHashMap<>();
    private int latest;

    public MultiRequestTokenHelper() {
    }

    public synchronized void bindToken(HttpSetting setting) {
        if (setting != null) {
            latest++;
            tokens.put(setting, latest);
        }
    }

    public synchronized boolean hasPermission(HttpResponse response) {
        if (response == null || response.getHttpSetting() == null) {
            return false;
        }
        Integer token = tokens.get(response.getHttpSetting());
        return token != null && token == latest;
    }
}
