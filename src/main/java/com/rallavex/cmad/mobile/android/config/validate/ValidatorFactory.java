/*
 * A single shared factory that hands out a new validator on every call, setting the bounds of
 * number validators and the option list of enum validators.
 */
package com.rallavex.cmad.mobile.android.config.validate;

import java.util.List;

public class ValidatorFactory {

	private final static ValidatorFactory intstance = new ValidatorFactory();
	private ValidatorFactory() {
	}

	public static ValidatorFactory getInstance() {
		return intstance;
	}

	public NumberValidator getNumberValidator(Integer min, Integer max) {
		NumberValidator validator = new NumberValidator();
		validator.setMax(max);
		validator.setMin(min);
		return validator;
	}
	public TextValidator getTextValidator() {
		return new TextValidator();
	}
	
	public Ipv4AddressValidator getIpv4AddressValidator(){
		return new Ipv4AddressValidator();
	}
	
	public EnumValidator getEnumValidator(List<?> enumList) {
		EnumValidator validator = new EnumValidator();
		// A null or empty list leaves the option list unset instead of setting an empty one.
		if ((null != enumList) && enumList.size() > 0) {
			validator.setOptionList(enumList);
		}
		return validator;
	}
}
