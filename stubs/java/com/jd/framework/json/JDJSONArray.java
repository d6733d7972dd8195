// Stand-in for the platform's JSON array com.jd.framework.json.JDJSONArray; a fastjson JSONArray.
package com.jd.framework.json;

import com.alibaba.fastjson.JSONArray;

/**
 * A parsed JSON array with the lenient opt* readers that the code uses.
 */
public class JDJSONArray extends JSONArray implements JDJSON {

    public JDJSONArray() {
        super();
    }

    public static String toJSONString(Object object) {
        return com.alibaba.fastjson.JSON.toJSONString(object);
    }

    /**
     * The element as an object, or null when the index is out of range or holds no object.
     */
    public JDJSONObject optJSONObject(int index) {
        if (index < 0 || index >= size()) {
            return null;
        }
        Object value = get(index);
        return value instanceof JDJSONObject ? (JDJSONObject) value : JDJSONObject.toObject(value);
    }

    @Override
    public JDJSONObject getJSONObject(int index) {
        return optJSONObject(index);
    }

    /**
     * The element as text, or "" when the index is out of range or the element is null.
     */
    public String optString(int index) {
        if (index < 0 || index >= size()) {
            return "";
        }
        Object value = get(index);
        if (value == null) {
            return "";
        }
        return value instanceof String ? (String) value : String.valueOf(value);
    }

    @Override
    public String toString() {
        return toJSONString();
    }

    /**
     * Converts a list or JSON text into a JDJSONArray; anything else gives null.
     */
    static JDJSONArray toArray(Object value) {
        if (value instanceof java.util.Collection) {
            return JDJSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(value), JDJSONArray.class);
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            if (text.startsWith("[")) {
                return JDJSON.parseObject(text, JDJSONArray.class);
            }
        }
        return null;
    }
}
