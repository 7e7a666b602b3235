/*
 * Turns a header value into one of three results using StringChecks tests taken in order: plain
 * text is normalised, otherwise blank becomes "", and anything else is returned unchanged.
 */
package com.teldabex.sdk.util;

public class ValueSanitizer {
    public static String sanitize(String original) {

        final String result;

        if (StringChecks.isPlainText(original)) {
            result = StringChecks.normalize(original);
        } else if (StringChecks.isBlank(original)) {
            result = "";
        } else {
            result = original;
        }

        return result;
    }
}
