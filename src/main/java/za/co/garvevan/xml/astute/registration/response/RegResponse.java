/*
 * Holds the answer to a registration as JAXB reads it from XML: a RegResponse root with the
 * CarrierCode of the answered message, an overall Response, and a Representatives block with one
 * result per representative. The same nested Response type carries both the overall result and
 * each representative's result. A caller reads getResponse() on the root for the message result
 * and on each Representative for that entry. All classes bind by field, so unmarshalling fills the
 * private fields without calling the setters.
 */
package za.co.garvevan.xml.astute.registration.response;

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
 * Answer to a representative registration: the overall result and the result per representative.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RegResponse", propOrder = {"carrierCode", "response", "representatives"})
@XmlRootElement(name = "RegResponse")
public class RegResponse {

	// Any of these three fields is null after unmarshalling when its element is absent. On output,
	// propOrder fixes the order as CarrierCode, then Response, then Representatives.
	@XmlElement(name = "CarrierCode")
	private RegResponse.CarrierCode carrierCode;
	@XmlElement(name = "Response")
	private RegResponse.Response response;
	@XmlElement(name = "Representatives")
	private RegResponse.Representatives representatives;

	public RegResponse.CarrierCode getCarrierCode() {
		return carrierCode;
	}

	public void setCarrierCode(RegResponse.CarrierCode carrierCode) {
		this.carrierCode = carrierCode;
	}

	public RegResponse.Response getResponse() {
		return response;
	}

	public void setResponse(RegResponse.Response response) {
		this.response = response;
	}

	public RegResponse.Representatives getRepresentatives() {
		return representatives;
	}

	public void setRepresentatives(RegResponse.Representatives representatives) {
		this.representatives = representatives;
	}

	/**
	 * The carrier code with the reference of the registration message answered.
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
	 * A result code (0 success, 1 system error, 2 schema error) with its text.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class Response {

		@XmlValue
		private String content;
		/**
		 * This is a primitive int, so when the ResultCode attribute is missing the field keeps its
		 * default of 0. A missing attribute therefore cannot be told apart from an explicit 0.
		 */
		@XmlAttribute(name = "ResultCode")
		private int resultCode;

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public int getResultCode() {
			return resultCode;
		}

		public void setResultCode(int resultCode) {
			this.resultCode = resultCode;
		}
	}

	/**
	 * The results per representative of one FSP.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"representative"})
	public static class Representatives {

		// This attribute names the FSP the block of results belongs to. It is kept as a String, so
		// leading zeros or letters survive unchanged.
		@XmlAttribute(name = "FSPReferenceNumber")
		private String fspReferenceNumber;
		@XmlElement(name = "Representative")
		private List<RegResponse.Representatives.Representative> representative;

		public String getFSPReferenceNumber() {
			return fspReferenceNumber;
		}

		public void setFSPReferenceNumber(String fspReferenceNumber) {
			this.fspReferenceNumber = fspReferenceNumber;
		}

		// Lazily creates and returns the live list. It is empty, not null, when the message had no
		// Representative elements, so loops over it need no null check.
		public List<RegResponse.Representatives.Representative> getRepresentative() {
			if (representative == null) {
				representative = new ArrayList<RegResponse.Representatives.Representative>();
			}
			return representative;
		}

		/**
		 * The result for one representative.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {"idReferenceNo", "response"})
		public static class Representative {

			@XmlElement(name = "IDReferenceNo")
			private RegResponse.Representatives.Representative.IDReferenceNo idReferenceNo;
			// Reuses the outer Response type, so each representative's code and text are read the
			// same way as the overall result, including the 0 default when ResultCode is absent.
			@XmlElement(name = "Response")
			private RegResponse.Response response;

			public RegResponse.Representatives.Representative.IDReferenceNo getIDReferenceNo() {
				return idReferenceNo;
			}

			public void setIDReferenceNo(RegResponse.Representatives.Representative.IDReferenceNo idReferenceNo) {
				this.idReferenceNo = idReferenceNo;
			}

			public RegResponse.Response getResponse() {
				return response;
			}

			public void setResponse(RegResponse.Response response) {
				this.response = response;
			}

			/**
			 * An ID, passport or registration number with its type.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "")
			public static class IDReferenceNo {

				/**
				 * The ID text is the element content, and its kind is in the IDType attribute.
				 * IDType is a free String, and nothing here checks its value.
				 */
				@XmlValue
				private String content;
				@XmlAttribute(name = "IDType")
				private String idType;

				public String getContent() {
					return content;
				}

				public void setContent(String content) {
					this.content = content;
				}

				public String getIDType() {
					return idType;
				}

				public void setIDType(String idType) {
					this.idType = idType;
				}
			}
		}
	}
}
