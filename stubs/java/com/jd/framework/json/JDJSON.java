// Stand-in for the platform's JSON facade com.jd.framework.json.JDJSON; hands on to com.alibaba:fastjson.
package com.jd.framework.json;

import com.alibaba.fastjson2.JSONReader;

import java.util.List;

/**
 * Common type of the parsed JSON values (JDJSONObject, JDJSONArray) and the static parse entry
 * points. Objects and arrays that a parse leaves untyped (fields of type Object, nested values)
 * come back as JDJSONObject and JDJSONArray, so {@code x instanceof JDJSON} holds for them.
 */
public interface JDJSON {

    static <T> T parseObject(String text, Class<T> clazz) {
        if (text == null) {
            return null;
        }
        return com.alibaba.fastjson2.JSON.parseObject(text, clazz, readContext());
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> parseArray(String text, Class<T> clazz) {
        if (text == null) {
            return null;
        }
        try (JSONReader reader = JSONReader.of(text, readContext())) {
            if (reader.nextIfNull()) {
                return null;
            }
            return (List<T>) reader.readArray(clazz);
        }
    }

    static <T> T toJavaObject(JDJSON json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        return parseObject(json.toString(), clazz);
    }

    /**
     * Reader settings: fastjson 1.x defaults (the compat layer's parser features), and untyped
     * objects and arrays are built as JDJSONObject / JDJSONArray.
     */
    static JSONReader.Context readContext() {
        JSONReader.Context context = com.alibaba.fastjson.JSON.createReadContext(com.alibaba.fastjson.JSON.DEFAULT_PARSER_FEATURE);
        context.setObjectSupplier(JDJSONObject::new);
        context.setArraySupplier(JDJSONArray::new);
        return context;
    }
}
