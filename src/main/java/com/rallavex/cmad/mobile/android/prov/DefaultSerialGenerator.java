/*
 * Builds a device serial number by MD5-hashing the machine ID, with every '/' turned into '\',
 * followed by a device suffix. The 32 upper-case hex digits are then laid out in groups of
 * 8-4-4-4-12. getSuffix is the only input subclasses change, so each override gives a different
 * hash source with the same output format. If MD5 or UTF8 is unavailable, the method logs the
 * error and returns null.
 */
package com.rallavex.cmad.mobile.android.prov;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.logging.Logger;

public class DefaultSerialGenerator implements SerialNumberGenerator {

    protected static final String DEVICE_TYPE = "RP_MOBILE";

    private final static Logger LOGGER = Logger.getLogger(DefaultSerialGenerator.class.getSimpleName());

    @Override
    public String getSerialNumber(String machineID) {
        LOGGER.info("android.os.Build.SERIAL is" + Build.SERIAL);
        // Turning slashes into backslashes makes "a/b" hash as "a\b", so two IDs that differ only
        // by slash direction give the same serial.
        String originalStr = machineID.replace('/', '\\') + getSuffix();
        LOGGER.info("serialNumber original string is:" + originalStr);

        try {
            // Do the MD5 operation
            MessageDigest m = MessageDigest.getInstance("MD5");
            m.update(originalStr.getBytes());
            // MD5 yields 16 bytes, and toHexString turns them into exactly 32 characters, which
            // are the indexes 0 to 31 read below.
            String md5Str = toHexString(m.digest());
            LOGGER.info("serialNumber MD5 string is :" + md5Str);

            // Assembling serial number fields
            md5Str = md5Str.toUpperCase();
            // Hex digits are ASCII, so each character is one byte here and bytes[i] is the i-th
            // digit.
            byte[] bytes = md5Str.getBytes("UTF8");
            // The groups hold 8+4+4+4+12 = 32 digits plus four hyphens, 36 characters in all; %c
            // prints each Byte as its character.
            String serialNumberStr =
                    String.format("%c%c%c%c%c%c%c%c-%c%c%c%c-%c%c%c%c-%c%c%c%c-%c%c%c%c%c%c%c%c%c%c%c%c", bytes[0],
                            bytes[1], bytes[2], bytes[3], bytes[4], bytes[5], bytes[6], bytes[7], bytes[8], bytes[9],
                            bytes[10], bytes[11], bytes[12], bytes[13], bytes[14], bytes[15], bytes[16], bytes[17],
                            bytes[18], bytes[19], bytes[20], bytes[21], bytes[22], bytes[23], bytes[24], bytes[25],
                            bytes[26], bytes[27], bytes[28], bytes[29], bytes[30], bytes[31]);

            LOGGER.info("serialNumber final string is :" + serialNumberStr);
            return serialNumberStr;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LOGGER.severe("Do not support MD5 or UTF8 in Android? Do not kiding me");
        // Reached only after one of the catch blocks has run, so callers must expect null.
        return null;
    }

    @Override
    public String getSuffix() {
        // The suffix is Build.SERIAL followed directly by "RP_MOBILE", with no separator.
        return Build.SERIAL + DEVICE_TYPE;
    }

    /*
     * Converts a byte array to an upper-case hexadecimal string, two digits per byte.
     */
    private static final char[] HEX_DIGITS = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B',
            'C', 'D', 'E', 'F' };

    /**
     * Writes the high nibble first, then the low one. For byte -1, (0xFFFFFFFF & 0xF0) >>> 4 = 15
     * and & 0xF = 15, giving "FF". Masking before the shift keeps sign extension from producing a
     * negative index. An empty array returns "", and a null one throws at buffer.length.
     */
    public static String toHexString(final byte[] buffer) {
        StringBuilder strBuf = new StringBuilder(2 * buffer.length);
        for (int i = 0; i < buffer.length; i++) {
            strBuf.append(HEX_DIGITS[(buffer[i] & 0xF0) >>> 4]);
            strBuf.append(HEX_DIGITS[buffer[i] & 0xF]);
        }
        return strBuf.toString();
    }

}
