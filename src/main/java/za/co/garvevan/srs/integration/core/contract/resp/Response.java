/*
 * Receives the core system's answer to a contract level transfer. JAXB fills the four string
 * fields from the children of the Response element, matched by element name, and the caller reads
 * them back through the getters. Unlike the book level reply, it carries no contract number.
 */
package za.co.garvevan.srs.integration.core.contract.resp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Answer of the core system to a contract level transfer request; error code 00 means success.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Response", propOrder = {"requestId", "systemInd", "error", "errorMsg"})
@XmlRootElement(name = "Response")
public class Response {

	@XmlElement(name = "RequestId")
	private String requestId;
	@XmlElement(name = "SystemInd")
	private String systemInd;
	// The error is kept as text, so a success check must compare strings, not numbers.
	@XmlElement(name = "Error")
	private String error;
	@XmlElement(name = "ErrorMsg")
	private String errorMsg;

	public String getRequestId() {
		return requestId;
	}

	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getSystemInd() {
		return systemInd;
	}

	public void setSystemInd(String systemInd) {
		this.systemInd = systemInd;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
