/*
 * Lists the app's registration states and converts each one to the config-layer RegState constant
 * of the same name.
 */
package com.rallavex.cmad.call.data;

import com.rallavex.cmad.config.data.RegState;

public enum RegistryState {
    REGISTERING, REGISTERFAILED, REGISTERED, UNREGISTERING, UNREGISTERFAILED, UNREGISTERED;

    /**
     * Each case returns its same-named RegState, and the default branch returns UNREGISTERED. A
     * null argument throws when the switch runs.
     */
    public static RegState valueOfRegState(RegistryState regState) {
        switch (regState) {
            case REGISTERING:
                return RegState.REGISTERING;
            case REGISTERFAILED:
                return RegState.REGISTERFAILED;
            case REGISTERED:
                return RegState.REGISTERED;
            case UNREGISTERING:
                return RegState.UNREGISTERING;
            case UNREGISTERFAILED:
                return RegState.UNREGISTERFAILED;
            case UNREGISTERED:
                return RegState.UNREGISTERED;
            default:
                return RegState.UNREGISTERED;
        }
    }
}
