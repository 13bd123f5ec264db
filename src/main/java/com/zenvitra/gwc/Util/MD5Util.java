/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the 16-byte digest as 32 lowercase hex
 * characters, high nibble first.
 */
package com.zenvitra.gwc.Util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 工具类（登录、修改密码时对密码加密）
 */
public class MD5Util {
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * @param content 原文（按 UTF-8 编码）
     * @return 32位小写十六进制的 MD5 值；原文为 null 时返回 null
     */
    public static String md5(String content) {
        if (content == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(content.getBytes(StandardCharsets.UTF_8));
            char[] chars = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                // Each byte splits into two table indices. For 0xAB, v=171, so 171>>>4=10 gives
                // 'a' and 171&0x0F=11 gives 'b'.
                int v = bytes[i] & 0xFF;
                chars[i * 2] = HEX_DIGITS[v >>> 4];
                chars[i * 2 + 1] = HEX_DIGITS[v & 0x0F];
            }
            return new String(chars);
        } catch (NoSuchAlgorithmException e) {
            //所有 Java/Android 平台都必须提供 MD5
            throw new IllegalStateException("MD5 not supported", e);
        }
    }
}
