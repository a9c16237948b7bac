/*
 * Callbacks for pairing or unpairing a room, which is named by a string.
 */
package com.rallavex.cmad.mobile.android.tablet.listeners;

public interface OnPairUnPairListener {
    void onPair(String room);
    void onUnPair(String room);
}
