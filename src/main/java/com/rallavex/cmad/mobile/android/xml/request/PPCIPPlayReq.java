package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.ShareType;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * PPCIPPlayReq request class.
 *
 */
@Root(name = "PPCIPPlayReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public class PPCIPPlayReq {

	/**
	 * Written as an id element; null is omitted on write and an absent element reads back as null.
	 */
	@Element(required = false)
	private String id;

	/**
	 * The XML name is ShareType, independent of the field name sharingtype.
	 */
	@Element(name = "ShareType", required = false)
	private ShareType sharingtype;

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param sharingtype
	 *            the sharingtype to set
	 */
	public void setSharingtype(ShareType sharingtype) {
		this.sharingtype = sharingtype;
	}

	/**
	 * @return the sharingtype
	 */
	public ShareType getSharingtype() {
		return sharingtype;
	}

}
