package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.FileType;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * OpenContentFileReq request class.
 *
 */
@Root(name = "OpenContentFileReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public class OpenContentFileReq {

	/**
	 * The element name defaults to the field name, fileName, and a null value is left out of the
	 * written XML.
	 */
	@Element(required = false)
	private String fileName;

	/**
	 * Written as FileType, not type, so renaming the field does not change the XML.
	 */
	@Element(name = "FileType", required = false)
	private FileType type;

	/**
	 * @param fileName
	 *            the fileName to set
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * @return the fileName
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(FileType type) {
		this.type = type;
	}

	/**
	 * @return the type
	 */
	public FileType getType() {
		return type;
	}

}
