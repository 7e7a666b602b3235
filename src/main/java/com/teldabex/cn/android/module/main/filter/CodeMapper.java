/*
 * Maps key "0" to "3", "1" to "2" and "3" to "1"; every other key, null included, yields an empty
 * string.
 */
package com.teldabex.cn.android.module.main.filter;

public class CodeMapper {

    public static String mapCode(String key) {
        String value = "";
        if ("0".equals(key)) {
            value = "3";
        } else if ("1".equals(key)) {
            value = "2";
        } else if ("3".equals(key)) {
            value = "1";
        }
        return value;
    }
}
