package com.rallavex.cmad.mobile.android.prov;

/**
 * Machine-specific services the application core asks for: native library loading, CPU
 * detection and the values reported about this device. BaseApplication creates the
 * implementation and hands it to BeanFactory.
 */
public interface IMachineDelegate {

    /**
     * Loads the native libraries for the given decoder type (a DecoderType name).
     */
    void loadLib(String decType);

    /**
     * Detects the CPU features of this machine.
     */
    void detectMechine();

    String getAppVersion();

    String getDeviceType();

    String getModel();
}
