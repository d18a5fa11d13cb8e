// Stand-in for the maker's utility library (not available here): only what this project calls.
package com.zennerix.warcar.utils;

import com.alibaba.fastjson.util.TypeUtils;

/**
 * Type casts by fastjson's TypeUtils (null stays null).
 */
public class TypeHelper {

    public static Byte castToByte(Object value) {
        return TypeUtils.castToByte(value);
    }

    public static Integer castToInt(Object value) {
        return TypeUtils.castToInt(value);
    }

    public static String castToString(Object value) {
        return TypeUtils.castToString(value);
    }
}
