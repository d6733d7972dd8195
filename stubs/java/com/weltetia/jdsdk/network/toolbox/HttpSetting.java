// Stand-in for the platform SDK's request description com.weltetia.jdsdk.network.toolbox.HttpSetting.
package com.weltetia.jdsdk.network.toolbox;

import com.alibaba.fastjson.JSON;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Collection;
import java.util.Map;

/**
 * One request: a functionId with JSON params, the listener that gets the answer, and the flags
 * the callers set. HttpGroup.add sends it (see HttpGroup for the wire format).
 */
public class HttpSetting {

    private String functionId;
    private String url;
    private String host;
    private boolean post = true;
    private JSONObject jsonParams = new JSONObject();
    private HttpGroup.HttpTaskListener listener;
    private int effect;
    private int effectState;
    private boolean notifyUser;
    private boolean useFastJsonParser;
    private boolean localFileCache;
    private long localFileCacheTime;

    public HttpSetting() {
    }

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    /**
     * Puts one JSON param. Lists and maps become JSON arrays and objects; other objects are
     * written as their JSON form; a null value removes the key.
     */
    public void putJsonParam(String key, Object value) {
        try {
            jsonParams.put(key, toJsonValue(value));
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad json param " + key, e);
        }
    }

    public void setJsonParams(JSONObject jsonParams) {
        this.jsonParams = jsonParams != null ? jsonParams : new JSONObject();
    }

    public JSONObject getJsonParams() {
        return jsonParams;
    }

    public void setListener(HttpGroup.HttpTaskListener listener) {
        this.listener = listener;
    }

    public HttpGroup.HttpTaskListener getListener() {
        return listener;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setPost(boolean post) {
        this.post = post;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    public void setEffectState(int effectState) {
        this.effectState = effectState;
    }

    public void setNotifyUser(boolean notifyUser) {
        this.notifyUser = notifyUser;
    }

    public void setUseFastJsonParser(boolean useFastJsonParser) {
        this.useFastJsonParser = useFastJsonParser;
    }

    public void setLocalFileCache(boolean localFileCache) {
        this.localFileCache = localFileCache;
    }

    public void setLocalFileCacheTime(long localFileCacheTime) {
        this.localFileCacheTime = localFileCacheTime;
    }

    private static Object toJsonValue(Object value) throws JSONException {
        if (value == null || value instanceof JSONObject || value instanceof JSONArray
                || value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof Character) {
            return value;
        }
        if (value instanceof Collection || value instanceof Map || value.getClass().isArray()) {
            Object wrapped = JSONObject.wrap(value);
            if (wrapped != null) {
                return wrapped;
            }
        }
        // Beans and fastjson values: through their JSON text.
        return new JSONTokener(JSON.toJSONString(value)).nextValue();
    }
}
