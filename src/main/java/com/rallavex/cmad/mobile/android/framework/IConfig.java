/*
 * Declares typed get and set access to configuration values by string key, for string, boolean,
 * int and raw List values.
 */
package com.rallavex.cmad.mobile.android.framework;

import java.util.List;

public interface IConfig {
    String getStringConfig(String key);

    void setStringConfig(String key, String value);

    boolean getBooleanConfig(String key);

    void setBooleanConfig(String key, boolean value);

    int getIntConfig(String key);

    void setIntConfig(String key, int value);

    List getListConfig(String key);

    void setListConfig(String key, List value);
}
