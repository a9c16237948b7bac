/*
 * Parses a mode name case-insensitively by upper-casing it with Locale.ROOT before valueOf; a null
 * mode throws NullPointerException and an unknown name throws IllegalArgumentException.
 */
package com.rallavex.cmad.call.data;

import java.util.Locale;

public enum EncryptionMode {
    REQUIRED,IFAVAILABLE,OFF;
    
    public static EncryptionMode valuefromModeString(String mode){
        return valueOf(mode.toUpperCase(Locale.ROOT));
    }
}
