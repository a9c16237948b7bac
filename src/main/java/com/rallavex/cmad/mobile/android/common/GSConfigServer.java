/*
 * Maps IConfig onto the XmlConfigManager singleton. String and list values pass straight through,
 * while int and boolean values are stored as strings and parsed back on read.
 */
package com.rallavex.cmad.mobile.android.common;

import com.rallavex.cmad.mobile.android.config.XmlConfigManager;
import com.rallavex.cmad.mobile.android.framework.IConfig;

import java.util.List;

/**
 * Configuration server implementation backed by the XML config manager
 */
public class GSConfigServer implements IConfig {

    /**
     * Fetched once when this object is created and used by every call.
     */
    private XmlConfigManager xmlConfigmrg = XmlConfigManager.getInstance();

    @Override
    public String getStringConfig(String key) {
    	return xmlConfigmrg.getConfig(key);
    }

    @Override
    public void setStringConfig(String key, String value) {
    	xmlConfigmrg.setConfig(key, value);
    }

    @Override
	public int getIntConfig(String key) {
		// Integer.parseInt throws NumberFormatException when the stored value is null or not a
		// decimal number.
		return Integer.parseInt(getStringConfig(key));
	}

	@Override
	public void setIntConfig(String key, int value) {
		setStringConfig(key, "" + value);
	}

	@Override
	public boolean getBooleanConfig(String key) {
		String value=getStringConfig(key);
		// Only "true" in any letter case counts as true; null or any other text reads as false.
		if(value!=null&&value.equalsIgnoreCase("True"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	public void setBooleanConfig(String key, boolean value) {
		// Writes "True" or "False", which getBooleanConfig reads back with a case-insensitive
		// compare.
		setStringConfig(key,value?"True":"False");

	}

	@Override
	public List getListConfig(String key) {
		return xmlConfigmrg.getOptions(key);
	}

	@Override
	public void setListConfig(String key, List value) {
		xmlConfigmrg.setOptions(key, value);

	}
}
