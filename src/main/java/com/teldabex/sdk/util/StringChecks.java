package com.teldabex.sdk.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Checks for header and parameter values. Only printable ASCII can go into an HTTP header, so
 * other characters are percent-encoded by normalize.
 */
public class StringChecks {

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * True for a value with a character that a header can't carry.
     */
    public static boolean isPlainText(String s) {
        if (s == null) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                return true;
            }
        }
        return false;
    }

    public static String normalize(String s) {
        try {
            return URLEncoder.encode(s.trim(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
