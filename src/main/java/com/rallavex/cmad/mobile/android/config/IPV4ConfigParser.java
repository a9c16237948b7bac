/*
 * Parses IPv4-address items with the base parser and gives each entry the IPv4 validator obtained
 * from ValidatorFactory.getInstance().
 */
package com.rallavex.cmad.mobile.android.config;

import com.rallavex.cmad.mobile.android.config.validate.IValidator;
import com.rallavex.cmad.mobile.android.config.validate.ValidatorFactory;

/**
 * ip-address xml-parser
 *
 */
class IPV4ConfigParser extends ConfigDataParser {

	@Override
	protected IValidator getValidator() {
		return ValidatorFactory.getInstance().getIpv4AddressValidator();
	}
}
