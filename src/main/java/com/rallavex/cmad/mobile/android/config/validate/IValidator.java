package com.rallavex.cmad.mobile.android.config.validate;

import com.rallavex.cmad.mobile.android.config.ConfigDataType;

/**
 * Contract for one config value check, tagged with the ConfigDataType it handles.
 */
public interface IValidator {
	/**
	 * 
	 * @return data type that this validator can validate
	 */
	ConfigDataType getDataType();
	
	/**
	 * @param value to be validated with this validator
	 * @return true for success,false for failure
	 */
	boolean validate(String value);
}
