/*
 * Parses enum-typed items by collecting each option child into two lists. It hands both lists to
 * every entry it produces and builds an enum validator from the default list.
 */
package com.rallavex.cmad.mobile.android.config;

import com.rallavex.cmad.mobile.android.config.validate.IValidator;
import com.rallavex.cmad.mobile.android.config.validate.ValidatorFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * enum-data xml-parser
 *
 */
class EnumConfigParser extends ConfigDataParser {

	/**
	 * Filled while getData scans children and read after the scan, so one instance should parse
	 * only one element; every entry of a series is given these same list objects.
	 */
	private List<String> optionList   = new ArrayList<String>();
	private List<String>  defaultOptionList   = new ArrayList<String>();
	
	@Override
	protected boolean processNodeName(String elementName, String nodeValue) {
		boolean handled = false;
		if (ConfigProperty.OPTION.equals(elementName)) {
			this.optionList.add(nodeValue);
			this.defaultOptionList.add(nodeValue);
			handled = true;
		}
		return handled;
	}
	
	protected IValidator getValidator() {
		return ValidatorFactory.getInstance().getEnumValidator(defaultOptionList);
	}
	
	@Override
	protected void setOptionList(ConfigData inst) {
		inst.setOptionList(optionList);
		inst.setDefaultOptionList(defaultOptionList);
	}
}
