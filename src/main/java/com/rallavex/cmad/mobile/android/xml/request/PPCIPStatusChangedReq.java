package com.rallavex.cmad.mobile.android.xml.request;

import com.rallavex.cmad.mobile.android.xml.schema.PPCIPError;
import com.rallavex.cmad.mobile.android.xml.schema.PPCIPStatus;

import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;
import org.simpleframework.xml.core.Commit;

/**
 * PPCIPStatusChangedReq request class.
 *
 */
@Root(name = "PPCIPStatusChangedReq")
@Namespace(reference = "http://www.rallavex.com/cmad/xml/request")
@Default
public class PPCIPStatusChangedReq {

	/**
	 * Both statuses arrive as PPCIPStatus elements, the old one first; commit splits them.
	 */
	@ElementList(entry = "PPCIPStatus", inline = true, required = false)
	private List<PPCIPStatus> statuses;

	@Transient
	private PPCIPStatus oldStatus;

	@Transient
	private PPCIPStatus newStatus;

	@Commit
	private void commit() {
		oldStatus = statuses != null && statuses.size() > 0 ? statuses.get(0) : null;
		newStatus = statuses != null && statuses.size() > 1 ? statuses.get(1) : null;
	}

	/**
	 * Null leaves PPCIPError out of the XML; an absent element reads back as null.
	 */
	@Element(name = "PPCIPError", required = false)
	private PPCIPError errInfo;

	/**
	 * @param oldStatus
	 *            the oldStatus to set
	 */
	public void setOldStatus(PPCIPStatus oldStatus) {
		// Both status setters store the value as passed; nothing here checks that old and new
		// differ or that either is set.
		this.oldStatus = oldStatus;
	}

	/**
	 * @return the oldStatus
	 */
	public PPCIPStatus getOldStatus() {
		return oldStatus;
	}

	/**
	 * @param newStatus
	 *            the newStatus to set
	 */
	public void setNewStatus(PPCIPStatus newStatus) {
		this.newStatus = newStatus;
	}

	/**
	 * @return the newStatus
	 */
	public PPCIPStatus getNewStatus() {
		return newStatus;
	}

	/**
	 * @param errInfo
	 *            the errInfo to set
	 */
	public void setErrInfo(PPCIPError errInfo) {
		this.errInfo = errInfo;
	}

	/**
	 * @return the errInfo
	 */
	public PPCIPError getErrInfo() {
		return errInfo;
	}

}
