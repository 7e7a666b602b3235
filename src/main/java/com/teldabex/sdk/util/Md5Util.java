/*
 * Computes MD5 digests as 32-character lowercase hex strings; md5 encodes the text with the
 * platform default charset and hands the bytes to md5Hex. Both methods catch every exception,
 * print the stack trace and return null.
 */
package com.teldabex.sdk.util;

import java.security.MessageDigest;

public class Md5Util {

    private static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'a', 'b', 'c',
            'd', 'e', 'f'};


    public static String md5(String value) {
        String result = null;
        try {
            // A null value throws here, is caught below, and the method returns null.
            byte[] b = value.getBytes();
            result = md5Hex(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String md5Hex(byte[] b) {
        String hs = null;
        try {
            MessageDigest mda = MessageDigest.getInstance("MD5");
            mda.update(b);
            byte md[] = mda.digest();
            char str[] = new char[16 * 2];
            int k = 0;
            // Each of the 16 digest bytes becomes two hex characters. The & 0xf drops
            // sign-extended bits after the shift: byte 0xA3 (-93) gives 'a' from the high nibble
            // and '3' from the low one.
            for (int i = 0; i < 16; i++) {
                byte byte0 = md[i];
                str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
                str[k++] = HEX_DIGITS[byte0 & 0xf];
            }
            hs = new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hs;
    }
}
