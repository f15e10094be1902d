/*
 * Binds the Control root element returned for a book level transfer as five strings in a fixed
 * element order. Every value, including the error flag and the count, stays text, so any parsing
 * is left to the caller.
 */
package za.co.garvevan.srs.integration.core.book.control;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Control record of the core system for a book level transfer: the result and the number of
 * contracts moved.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Control", propOrder = {"requestId", "systemInd", "error", "errorMsg", "totalNr"})
@XmlRootElement(name = "Control")
public class Control {

	// Uses the same RequestId element name as the Request class.
	@XmlElement(name = "RequestId")
	private String requestId;
	@XmlElement(name = "SystemInd")
	private String systemInd;
	// Error and ErrorMsg are separate strings; this class does not decide which value of Error
	// means failure.
	@XmlElement(name = "Error")
	private String error;
	@XmlElement(name = "ErrorMsg")
	private String errorMsg;
	// TotalNr is text. Converting it with Integer.parseInt throws on null or non-digit input, so
	// check it first.
	@XmlElement(name = "TotalNr")
	private String totalNr;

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

	public String getTotalNr() {
		return totalNr;
	}

	public void setTotalNr(String totalNr) {
		this.totalNr = totalNr;
	}
}
