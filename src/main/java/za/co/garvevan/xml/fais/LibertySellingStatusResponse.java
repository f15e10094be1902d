/*
 * Reads the selling status response, which holds an optional SellingStatus element and an optional
 * ErrorInfo element, in that order. Each missing element leaves its field null, so a caller must
 * check both for null. The class itself allows both, one or neither to be present.
 */
package za.co.garvevan.xml.fais;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Selling status of an agreement for a product, or the error that stopped the check.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LibertySellingStatusResponse", propOrder = {"sellingStatus", "errorInfo"})
@XmlRootElement(name = "LibertySellingStatusResponse")
public class LibertySellingStatusResponse {

	@XmlElement(name = "SellingStatus")
	private LibertySellingStatusResponse.SellingStatus sellingStatus;
	@XmlElement(name = "ErrorInfo")
	private LibertySellingStatusResponse.ErrorInfo errorInfo;

	public LibertySellingStatusResponse.SellingStatus getSellingStatus() {
		return sellingStatus;
	}

	public void setSellingStatus(LibertySellingStatusResponse.SellingStatus sellingStatus) {
		this.sellingStatus = sellingStatus;
	}

	public LibertySellingStatusResponse.ErrorInfo getErrorInfo() {
		return errorInfo;
	}

	public void setErrorInfo(LibertySellingStatusResponse.ErrorInfo errorInfo) {
		this.errorInfo = errorInfo;
	}

	/**
	 * Whether new business may be sold.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"newBusinessStatus"})
	public static class SellingStatus {

		// A primitive boolean, so a missing NewBusinessStatus element reads as false, the same as
		// an explicit false. Only a null SellingStatus shows that no status was sent at all.
		@XmlElement(name = "NewBusinessStatus")
		private boolean newBusinessStatus;

		// Named getNewBusinessStatus rather than isNewBusinessStatus; with field access the name
		// does not affect the binding.
		public boolean getNewBusinessStatus() {
			return newBusinessStatus;
		}

		public void setNewBusinessStatus(boolean newBusinessStatus) {
			this.newBusinessStatus = newBusinessStatus;
		}
	}

	/**
	 * The error message and error state of a failed check.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"errorMessage", "errorState"})
	public static class ErrorInfo {

		// Message and state are both free strings copied from the element text, with no code list
		// checked here.
		@XmlElement(name = "ErrorMessage")
		private String errorMessage;
		@XmlElement(name = "ErrorState")
		private String errorState;

		public String getErrorMessage() {
			return errorMessage;
		}

		public void setErrorMessage(String errorMessage) {
			this.errorMessage = errorMessage;
		}

		public String getErrorState() {
			return errorState;
		}

		public void setErrorState(String errorState) {
			this.errorState = errorState;
		}
	}
}
