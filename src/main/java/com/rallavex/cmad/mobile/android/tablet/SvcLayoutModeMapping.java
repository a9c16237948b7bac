/*
 * Builds a static table once at class load that maps indexes 0, 1 and 2 to 2, 1 and 3, sized by
 * ArrayUtils.ordinals(3).
 */
package com.rallavex.cmad.mobile.android.tablet;

import util.ArrayUtils;

public final class SvcLayoutModeMapping {
    public static final int[] layoutOrdinalMap;

    static {
        // Any slot not assigned below stays 0.
        layoutOrdinalMap = new int[ArrayUtils.ordinals(3).length];
        try {
            layoutOrdinalMap[1] = 1;
        }
        catch (NoSuchFieldError ignored) {}
        try {
            layoutOrdinalMap[0] = 2;
        }
        catch (NoSuchFieldError ignored) {}
        try {
            layoutOrdinalMap[2] = 3;
        }
        catch (NoSuchFieldError ignored) {}
    }
}
