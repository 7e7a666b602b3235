package com.teldabex.cn.android.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.security.MessageDigest;

public class StringUtils {
    public static String MD5(String str) { return md5Hex(str); }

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

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 0 for null or a value that is not a whole number.
     */
    public static int toInt(Object value) {
        return toInt(value == null ? null : String.valueOf(value), 0);
    }

    public static int toInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long toLong(Object value) {
        try {
            return Long.parseLong(String.valueOf(value).trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Like toLong, but a decimal such as "3600.0" gives its whole part.
     */
    public static long parseNumber(String value) {
        try {
            return new BigDecimal(value.trim()).longValue();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A price without trailing zeros, e.g. "12.50" gives "12.5"; other text is kept as it is.
     */
    public static String formatPrice(String price) {
        try {
            return new BigDecimal(price.trim()).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return price;
        }
    }

    /**
     * A resident ID number: 15 digits, or 17 digits and a check digit or X.
     */
    public static boolean isIdCard(String idNum) {
        return idNum != null && idNum.matches("\\d{15}|\\d{17}[0-9Xx]");
    }

    /**
     * Keeps the first and last four characters and masks the rest, e.g. "1101**********1234".
     */
    public static String encryptIdNum(String idNum) {
        if (idNum == null || idNum.length() <= 8) {
            return idNum;
        }
        StringBuilder sb = new StringBuilder(idNum.substring(0, 4));
        for (int i = 4; i < idNum.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(idNum.substring(idNum.length() - 4)).toString();
    }
}
