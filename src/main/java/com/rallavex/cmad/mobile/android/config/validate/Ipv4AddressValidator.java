/*
 * Accepts a string only when it splits on dots into exactly four decimal parts, each from 0 to
 * 255, and reports itself as the IPV4 validator; a null value throws at the length check.
 */
package com.rallavex.cmad.mobile.android.config.validate;

import com.rallavex.cmad.mobile.android.config.ConfigDataType;

import java.math.BigInteger;

public class Ipv4AddressValidator implements IValidator {

	public boolean validate(String value) {
		/**
		 * check whether value is an valid ipv4 address. rule: 4 uint8 integers
		 * seperated by "."
		 */
		if (value.length() == 0)
			return false;

		String address = value + ".";

		int count = 0;
		int dot0 = -1;
		int dot1 = 0;

		while (dot0 < address.length()) {
			dot1 = address.indexOf('.', dot0 + 1);
			if (dot1 <= dot0)
				break;

			// A fifth part, as in "1.2.3.4.5", is rejected here.
			if (count == 4)
				return false;

			try {
				BigInteger bi=new BigInteger(address.substring(dot0 + 1, dot1));
				
				if (bi.compareTo(BigInteger.valueOf(0))==-1
						|| bi.compareTo(BigInteger.valueOf(255))==1)
					return false;
			} catch (NumberFormatException e) {
				// Empty parts, as in "1..2.3", and non-digits land here.
				return false;
			}

			dot0 = dot1;

			++count;

		}

		if (count != 4)
			return false;
		else
			return true;
	}

	public ConfigDataType getDataType() {
		return ConfigDataType.IPV4;
	}

}
