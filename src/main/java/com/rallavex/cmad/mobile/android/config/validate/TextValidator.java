/*
 * Accepts any non-null string, including an empty one, as valid TEXT data.
 */
package com.rallavex.cmad.mobile.android.config.validate;

import com.rallavex.cmad.mobile.android.config.ConfigDataType;

public class TextValidator implements IValidator {

	public boolean validate(String value) {
		return value != null;
	}

	public ConfigDataType getDataType() {
		return ConfigDataType.TEXT;
	}

}
