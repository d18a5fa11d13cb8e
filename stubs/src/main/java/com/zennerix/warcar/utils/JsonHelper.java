// Stand-in for the maker's utility library (not available here): only what this project calls.
package com.zennerix.warcar.utils;

import com.alibaba.fastjson.JSON;

/**
 * JSON by fastjson.
 */
public class JsonHelper {

    /** The object as JSON text. */
    public static String convert(Object object) {
        return JSON.toJSONString(object);
    }

    /** JSON text to an object of the class; null for null text. */
    public static <T> T convert(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        return JSON.parseObject(json, clazz);
    }

    /** The object as UTF-8 JSON bytes. */
    public static byte[] convert2bytes(Object object) {
        return JSON.toJSONBytes(object);
    }
}
