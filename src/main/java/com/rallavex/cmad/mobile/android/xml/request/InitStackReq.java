/*
 * Carries a RegType value as the single optional child of the InitStackReq XML element.
 */
package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.RegType;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Root(name="InitStackReq")
@Namespace(reference="http://www.rallavex.com/cmad/xml/request")
public class InitStackReq {
	
	/**
	 * Stays null if the RegType child is absent, so readers must handle the case of no value.
	 */
	@Element(name="RegType",required=false)
	private RegType regType;

	public void setRegType(RegType regType) {
		this.regType = regType;
	}

	public RegType getRegType() {
		return regType;
	}
	
	

}
