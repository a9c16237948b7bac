/*
 * Parses a plain-text config element, supplying the text validator for its values.
 */
package com.rallavex.cmad.mobile.android.config;

import com.rallavex.cmad.mobile.android.config.validate.IValidator;
import com.rallavex.cmad.mobile.android.config.validate.ValidatorFactory;

class TextConfigParser extends ConfigDataParser {

	@Override
	protected IValidator getValidator() {
		return ValidatorFactory.getInstance().getTextValidator();
	}

}
