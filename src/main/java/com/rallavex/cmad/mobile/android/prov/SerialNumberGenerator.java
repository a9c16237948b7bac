/*
 * Contract for deriving a serial number from a unique id, plus a suffix.
 */
package com.rallavex.cmad.mobile.android.prov;

public interface SerialNumberGenerator {
    String getSerialNumber(String uniqueId);

    String getSuffix();
}
