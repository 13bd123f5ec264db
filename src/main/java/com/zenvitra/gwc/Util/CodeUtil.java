/*
 * Turns long and short values into big-endian byte arrays, and byte arrays into lowercase hex.
 * Both work by shifting or masking one byte at a time and indexing a table of hex digits.
 */
package com.zenvitra.gwc.Util;

/**
 * 编码转换工具：语音协议里数值与字节、字节与十六进制字符串之间的转换。
 * 多字节数值一律按网络字节序（大端，高位在前）排列。
 */
public class CodeUtil {
    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * long 转 8 个字节（大端）
     */
    public static byte[] long2Bytes(long value) {
        byte[] bytes = new byte[8];
        // Fills from the last byte backward, so 0x0102L gives bytes[6]=0x01 and bytes[7]=0x02,
        // with zeros in front of them.
        for (int i = 7; i >= 0; i--) {
            bytes[i] = (byte) (value & 0xFF);
            value >>>= 8;
        }
        return bytes;
    }

    /**
     * short 转 2 个字节（大端）
     */
    public static byte[] short2Byte(short value) {
        return new byte[]{(byte) ((value >> 8) & 0xFF), (byte) (value & 0xFF)};
    }

    /**
     * 字节数组转十六进制字符串，每个字节两位小写字符，例如 {0x0A,(byte)0xFF} -> "0aff"
     *
     * @return 十六进制字符串；数组为 null 或为空时返回 ""
     */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF keeps negative bytes in 0–255, so (byte)0xFF becomes 255 and maps
            // to 'f','f' instead of a negative index.
            int v = bytes[i] & 0xFF;
            chars[i * 2] = HEX_DIGITS[v >>> 4];
            chars[i * 2 + 1] = HEX_DIGITS[v & 0x0F];
        }
        return new String(chars);
    }
}
