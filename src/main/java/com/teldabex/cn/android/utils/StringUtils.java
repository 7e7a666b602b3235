package com.teldabex.cn.android.utils;

import android.text.TextUtils;

import java.security.MessageDigest;

public class StringUtils {
    /**
     * String to MD5
     */
    public static String md5Hex(String str) {
        // MessageDigest类用于实现信息摘要算法
        MessageDigest md5 = null;
        try {
            // 根据算法名称MD5创建MessageDigest决定算法
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            // Returns "" when MD5 is unavailable.
            return "";
        }
        // 对字符串进行加密
        char[] chars = str.toCharArray();
        // Only the low 8 bits of each char are kept, so the digest is over one byte per char, not
        // over an encoded string.
        byte[] bytes = new byte[chars.length];

        for (int i = 0; i < chars.length; i++) {
            bytes[i] = (byte) chars[i];
        }
        byte[] results = md5.digest(bytes);
        StringBuffer buffer = new StringBuffer();
        // 转换为标准16进制字符串
        for (int j = 0; j < results.length; j++) {
            int a = results[j] & 0xff;
            // Pads bytes below 16 so the result is always 32 lowercase hex digits.
            if (a < 16) {
                buffer.append("0");
            }
            buffer.append(Integer.toHexString(a));
        }
        String md5string = buffer.toString();
        md5string = md5string.replaceAll(" ", "");
        return md5string;
    }

    public static boolean isEmail(String email) {
        // Only checks for '@'; a null argument throws.
        return email.contains("@");
    }
    
    public static boolean isDigitsOfLength(String str, int length) {
    	// True only for a non-empty, all-digit string of exactly the given length, e.g. ("0123",
    	// 4).
    	return !TextUtils.isEmpty(str) && TextUtils.isDigitsOnly(str) && str.length() == length;
    }
}
