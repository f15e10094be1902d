/*
 * Builds the registration message as a tree that JAXB turns into XML: a Request root holding one
 * CarrierCode and one Representatives block, whose list carries the RepresentativeType entries.
 * Access is by field, so JAXB reads and writes the private fields directly, and the getters and
 * setters serve only application code and add no checks.
 */
package za.co.garvevan.xml.astute.registration.request;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Registration of representatives with the FSB through Astute.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Request", propOrder = {"carrierCode", "representatives"})
@XmlRootElement(name = "Request")
public class Request {

	// Both children may be null at the Java level, and a null field is left out of the marshalled
	// XML. The names in propOrder must match these field names, or creating the JAXB context
	// fails.
	@XmlElement(name = "CarrierCode")
	private Request.CarrierCode carrierCode;
	@XmlElement(name = "Representatives")
	private Request.Representatives representatives;

	public Request.CarrierCode getCarrierCode() {
		return carrierCode;
	}

	public void setCarrierCode(Request.CarrierCode carrierCode) {
		this.carrierCode = carrierCode;
	}

	public Request.Representatives getRepresentatives() {
		return representatives;
	}

	public void setRepresentatives(Request.Representatives representatives) {
		this.representatives = representatives;
	}

	/**
	 * The carrier code of the sender with the reference of this message.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class CarrierCode {

		@XmlValue
		private String content;
		@XmlAttribute(name = "Reference")
		private String reference;

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getReference() {
			return reference;
		}

		public void setReference(String reference) {
			this.reference = reference;
		}
	}

	/**
	 * The representatives of one FSP.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"representative"})
	public static class Representatives {

		@XmlAttribute(name = "FSPReferenceNumber")
		private String fspReferenceNumber;
		@XmlElement(name = "Representative")
		private List<RepresentativeType> representative;

		public String getFSPReferenceNumber() {
			return fspReferenceNumber;
		}

		public void setFSPReferenceNumber(String fspReferenceNumber) {
			this.fspReferenceNumber = fspReferenceNumber;
		}

		// Creates the list on the first call and returns the live list, so callers add
		// representatives to it directly. There is no setter, and the result is never null.
		public List<RepresentativeType> getRepresentative() {
			if (representative == null) {
				representative = new ArrayList<RepresentativeType>();
			}
			return representative;
		}
	}
}
