package service;

import com.rallavex.cmad.mobile.android.ActivationManager;

/**
 * Keys of the licence agreement state in the default shared preferences.
 */
public final class EulaKeys {
    /**
     * Boolean, true once the user has accepted the licence agreement. It is the key the core's
     * ActivationManager writes (ensureAgreeEula) and reads (agreeEula), so both agree.
     */
    public static final String ACCEPTED = ActivationManager.EULA;
}
