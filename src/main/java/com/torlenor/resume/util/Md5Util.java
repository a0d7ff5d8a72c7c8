/*
 * Hashes a string with MD5 and renders the 16-byte digest as 32 upper-case hex characters.
 */
package com.torlenor.resume.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    private static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

    /**
     * MD5加密
     * @param str 待加密字符串
     * @return 加密后字符串
     */
    public static String md5(String str) {
        byte[] digest;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input is hashed according
            // to that encoding.
            digest = md.digest(str.getBytes());
            return toHex(digest);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable; callers then get an empty string.
        return "";
    }

    /**
     * 将字节数组转化为十六进制
     * @param raw 字节数组
     * @return 转化后的字符串
     */
    public static String toHex(byte[] raw) {
        final StringBuilder hex = new StringBuilder(2 * raw.length);
        for (final byte b : raw) {
            // Emits the high nibble, then the low one. Byte 0xA7 (-89) gives (0xA7 & 0xF0) >> 4 =
            // 10, which is 'A', then 0x07, which is '7'. Masking first keeps the sign bit from
            // producing a negative index.
            hex.append(HEX_CHARS[(b & 0xF0) >> 4]).append(HEX_CHARS[(b & 0x0F)]);
        }
        return hex.toString();
    }

}
