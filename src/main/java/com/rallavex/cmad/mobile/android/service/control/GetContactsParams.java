/*
 * Holds a contacts query for CallControllerWrapper.getContacts.
 */
package com.rallavex.cmad.mobile.android.service.control;

import com.rallavex.cmad.util.Base64;

public class GetContactsParams {
	private String mGroup;
	private String mType;
	private String mPattern;
	
	public GetContactsParams(String group, String type,
			String pattern) {
		super();
		this.mGroup = group;
		this.mType = type;
		// The pattern is Base64-encoded both here and in setPattern, so getPattern returns the
		// encoded form. Passing that value back to setPattern encodes it twice.
		this.mPattern = Base64.encode(pattern);
	}

	public String getGroup() {
		return mGroup;
	}

	public void setGroup(String mGroup) {
		this.mGroup = mGroup;
	}

	public String getType() {
		return mType;
	}

	public void setType(String mType) {
		this.mType = mType;
	}

	public String getPattern() {
		return mPattern;
	}

	public void setPattern(String mPattern){
		this.mPattern = Base64.encode(mPattern);
	}

	
}
