package com.rallavex.cmad.mobile.android.tablet;

/**
 * The listener interface for receiving back press events.
 */

public interface OnBackPressedListener {

    /**
     * The capitalised name is the contract; implementations must match it exactly.
     */
    public boolean OnBackPressed();
}
