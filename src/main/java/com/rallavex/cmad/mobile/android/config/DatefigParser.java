/*
 * Parses date-typed items exactly like the base parser, and the resulting entries get no
 * validator.
 */
package com.rallavex.cmad.mobile.android.config;

import com.rallavex.cmad.mobile.android.config.validate.IValidator;

/**
 * date-data xml-parser
 *
 */
class DatefigParser extends ConfigDataParser {
	
	@Override
	protected IValidator getValidator() {
		return null;
	}
	
}
