/*
 * Binds the FSPRepRequest root element, which holds one Request element. Request carries the
 * CarrierCode, Reference and RequestData strings, written in that order. JAXB reads and sets the
 * fields directly rather than through the accessors.
 */
package za.co.garvevan.xml.astute.deltarequest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request to Astute for the deltas of a kind.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FSPRepRequest", propOrder = {"request"})
@XmlRootElement(name = "FSPRepRequest")
public class FSPRepRequest {

	// A null request leaves the Request element out, giving an empty FSPRepRequest element.
	@XmlElement(name = "Request")
	private FSPRepRequest.Request request;

	public FSPRepRequest.Request getRequest() {
		return request;
	}

	public void setRequest(FSPRepRequest.Request request) {
		this.request = request;
	}

	/**
	 * Carrier code, reference and the kind of data asked for.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"carrierCode", "reference", "requestData"})
	public static class Request {

		// Each of the three strings is written as element text, escaped by the marshaller, and is
		// left out when null.
		@XmlElement(name = "CarrierCode")
		private String carrierCode;
		@XmlElement(name = "Reference")
		private String reference;
		@XmlElement(name = "RequestData")
		private String requestData;

		public String getCarrierCode() {
			return carrierCode;
		}

		public void setCarrierCode(String carrierCode) {
			this.carrierCode = carrierCode;
		}

		public String getReference() {
			return reference;
		}

		public void setReference(String reference) {
			this.reference = reference;
		}

		public String getRequestData() {
			return requestData;
		}

		public void setRequestData(String requestData) {
			this.requestData = requestData;
		}
	}
}
