/*
 * Thin wrappers over JDJSON parsing that catch any exception and return null instead. They log the
 * message only when debug logging is on.
 */
package com.jd.lib.commune.event;

import com.jd.framework.json.JDJSON;
import com.weltetia.corelib.utils.Log;

import java.util.List;

public final class JsonUtil {
    public static <T> T parseObject(String json, Class<T> clazz) {
        // Stays null when parsing throws, so callers must null-check the result.
        T result = null;
        try {
            result = JDJSON.parseObject(json, clazz);
        } catch (Exception e) {
            if (Log.D) {
                Log.d("JDJSONParser", "parse String to object in exception \n" + e.getMessage());
            }
        }
        return result;
    }

    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        // Failure gives null, not an empty list.
        List<T> result = null;
        try {
            result = JDJSON.parseArray(json, clazz);
        } catch (Exception e) {
            if (Log.D) {
                Log.d("JDJSONParser", "parse string to Array in exception \n" + e.getMessage());
            }
        }
        return result;
    }
}
