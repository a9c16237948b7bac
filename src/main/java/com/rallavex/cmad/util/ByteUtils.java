package com.rallavex.cmad.util;

public class ByteUtils {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    private ByteUtils() {
    }

    /**
     * Two lower-case hex digits per byte with no separator, e.g. {0x0a, (byte) 0xff} gives
     * "0aff". Null gives "null", so log lines can pass a missing value straight in.
     */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[2 * i] = HEX_DIGITS[(bytes[i] >> 4) & 0x0f];
            chars[2 * i + 1] = HEX_DIGITS[bytes[i] & 0x0f];
        }
        return new String(chars);
    }
}
