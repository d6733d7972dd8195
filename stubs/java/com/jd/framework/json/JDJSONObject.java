// Stand-in for the platform's JSON object com.jd.framework.json.JDJSONObject; a fastjson JSONObject.
package com.jd.framework.json;

import com.alibaba.fastjson.JSONObject;

/**
 * A parsed JSON object with the lenient opt* readers that the code uses.
 */
public class JDJSONObject extends JSONObject implements JDJSON {

    public JDJSONObject() {
        super();
    }

    /**
     * The value as text, or "" when the key is missing or null.
     */
    public String optString(String key) {
        return optString(key, "");
    }

    public String optString(String key, String defaultValue) {
        Object value = get(key);
        if (value == null) {
            return defaultValue;
        }
        return value instanceof String ? (String) value : String.valueOf(value);
    }

    /**
     * The nested object, or null when the key is missing or holds no object.
     */
    public JDJSONObject optJSONObject(String key) {
        Object value = get(key);
        return value instanceof JDJSONObject ? (JDJSONObject) value : toObject(value);
    }

    @Override
    public JDJSONObject getJSONObject(String key) {
        return optJSONObject(key);
    }

    /**
     * The nested array, or null when the key is missing or holds no array.
     */
    public JDJSONArray optJSONArray(String key) {
        Object value = get(key);
        return value instanceof JDJSONArray ? (JDJSONArray) value : JDJSONArray.toArray(value);
    }

    @Override
    public JDJSONArray getJSONArray(String key) {
        return optJSONArray(key);
    }

    @Override
    public String toString() {
        return toJSONString();
    }

    /**
     * Converts a map or JSON text into a JDJSONObject; anything else gives null.
     */
    static JDJSONObject toObject(Object value) {
        if (value instanceof java.util.Map) {
            return JDJSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(value), JDJSONObject.class);
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            if (text.startsWith("{")) {
                return JDJSON.parseObject(text, JDJSONObject.class);
            }
        }
        return null;
    }
}
