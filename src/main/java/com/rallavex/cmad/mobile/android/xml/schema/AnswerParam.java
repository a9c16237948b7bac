/*
 * Holds the optional answer parameters as the AnswerParam XML element: an authentication token, a
 * crypto suite name, an SRTP key and a SUTLite flag. Simple XML reads and writes each of them
 * through the annotated fields.
 */
package com.rallavex.cmad.mobile.android.xml.schema;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Default
@Namespace(reference = "http://www.rallavex.com/cmad/xml/schema")
@Root(name = "AnswerParam")
public class AnswerParam {

	@Element(required = false)
	// 认证令牌
	private String authToken;

	// 加密套件类型
	@Element(required = false)
	private String cryptoSuiteType;

	/**
	 * The XML element is named sRTPKey, not srtpKey. Changing the name attribute changes which
	 * element is read and written, while renaming the field does not.
	 */
	@Element(name = "sRTPKey", required = false)
	// SRTP 密钥
	private String srtpKey;

	// 是否支持SUTLite
	@Element(name = "SUTLiteEnable", required = false)
	private boolean sutLiteEnable;

	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}

	public String getAuthToken() {
		return authToken;
	}

	public void setCryptoSuiteType(String cryptoSuiteType) {
		this.cryptoSuiteType = cryptoSuiteType;
	}

	public String getCryptoSuiteType() {
		return cryptoSuiteType;
	}

	public void setSrtpKey(String srtpKey) {
		this.srtpKey = srtpKey;
	}

	public String getSrtpKey() {
		return srtpKey;
	}

	public void setSutLiteEnable(boolean sutLiteEnable) {
		this.sutLiteEnable = sutLiteEnable;
	}

	public boolean getSutLiteEnable() {
		return sutLiteEnable;
	}

}
