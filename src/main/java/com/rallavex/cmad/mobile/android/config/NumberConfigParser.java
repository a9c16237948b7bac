/*
 * Parses a numeric config element, capturing its maximum and minimum children as integer bounds
 * and supplying a number validator built from them.
 */
package com.rallavex.cmad.mobile.android.config;

import com.rallavex.cmad.mobile.android.config.validate.IValidator;
import com.rallavex.cmad.mobile.android.config.validate.ValidatorFactory;

class NumberConfigParser extends ConfigDataParser {

	/**
	 * Both bounds stay 0 when the element omits them.
	 */
	private int max = 0;
	private int min = 0;
	
	@Override
	protected boolean processNodeName(String nodeName, String nodeValue) {
		// Returns true only for maximum or minimum; non-numeric text makes Integer.parseInt throw
		// NumberFormatException.
		if ("maximum".equals(nodeName)) {
			max = Integer.parseInt(nodeValue);
		} else if ("minimum".equals(nodeName)) {
			min = Integer.parseInt(nodeValue);
		} else {
			return false;
		}
		return true;
	}

	@Override
	protected IValidator getValidator() {
		return ValidatorFactory.getInstance().getNumberValidator(min, max);
	}

}
