package com.rallavex.cmad.util;

import java.util.regex.Pattern;

public class AppUserInfoUtils {

    /**
     * The same rule as Post.isValidEmailAddress: a local part of letters, digits, '_', '-' and '+'
     * in dot-separated pieces, '@', then domain labels ending in a top-level domain of two to
     * four letters, e.g. "first.last@example.com".
     */
    private static final Pattern EMAIL_PATTERN = Pattern.compile(
            "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,4})$");

    private AppUserInfoUtils() {
    }

    /**
     * Null or empty input is not valid. The whole string must match, so surrounding white space
     * makes it invalid.
     */
    public static boolean isValidEmailAddress(String emailAddr) {
        if (emailAddr == null || emailAddr.length() == 0) {
            return false;
        }
        return EMAIL_PATTERN.matcher(emailAddr).matches();
    }
}
