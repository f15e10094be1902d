/*
 * Builds the standing-order message that JAXB writes as XML: an FSPNumbers root with a CarrierCode
 * and an FSPs block listing each FSP by reference number, with the IDs of its representatives.
 * Callers fill it top-down. They set CarrierCode and FSPs, add FSP entries to getFSP(), and give
 * each FSP a Representatives block whose getIDReferenceNo() list takes the IDs. Binding is by
 * field, so the extra accessors here change nothing in the XML.
 */
package za.co.garvevan.xml.astute.standingorder;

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
 * The standing order sent to Astute: the carrier code and the FSPs with the ID numbers of their
 * representatives.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FSPNumbers", propOrder = {"carrierCode", "fsPs"})
@XmlRootElement(name = "FSPNumbers")
public class FSPNumbers {

	@XmlElement(name = "CarrierCode")
	private FSPNumbers.CarrierCode carrierCode;
	@XmlElement(name = "FSPs")
	private FSPNumbers.FSPs fsPs;

	public FSPNumbers.CarrierCode getCarrierCode() {
		return carrierCode;
	}

	public void setCarrierCode(FSPNumbers.CarrierCode carrierCode) {
		this.carrierCode = carrierCode;
	}

	public FSPNumbers.FSPs getFSPs() {
		return fsPs;
	}

	public void setFSPs(FSPNumbers.FSPs fsPs) {
		this.fsPs = fsPs;
	}

	/**
	 * The carrier code of the sender with the reference of this message.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class CarrierCode {

		/**
		 * The element text holds the carrier code, and Reference holds the message reference. A
		 * null Reference leaves the attribute out of the output.
		 */
		@XmlValue
		private String value;
		@XmlAttribute(name = "Reference")
		private String reference;

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public String getReference() {
			return reference;
		}

		public void setReference(String reference) {
			this.reference = reference;
		}
	}

	/**
	 * The FSPs of the standing order.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"fsp"})
	public static class FSPs {

		// This is written as an attribute of FSPs only when it is non-null. It is a String, so the
		// caller supplies the exact text to send.
		@XmlAttribute(name = "EnablePartialSAIDNumberSearch")
		private String enablePartialSAIDNumberSearch;
		@XmlElement(name = "FSP")
		private List<FSPNumbers.FSPs.FSP> fsp;

		public String getEnablePartialSAIDNumberSearch() {
			return enablePartialSAIDNumberSearch;
		}

		public void setEnablePartialSAIDNumberSearch(String enablePartialSAIDNumberSearch) {
			this.enablePartialSAIDNumberSearch = enablePartialSAIDNumberSearch;
		}

		// Creates the list on the first call and returns the live list for callers to add to.
		// After setFsp(null), the next call starts a fresh empty list.
		public List<FSPNumbers.FSPs.FSP> getFSP() {
			if (fsp == null) {
				fsp = new ArrayList<FSPNumbers.FSPs.FSP>();
			}
			return fsp;
		}

		// Stores the caller's own list object, so later changes to that list show up in the
		// message.
		public void setFsp(List<FSPNumbers.FSPs.FSP> fsp) {
			this.fsp = fsp;
		}

		/**
		 * An FSP by its licence number, with its representatives.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {"fspReferenceNumber", "representatives"})
		public static class FSP {

			@XmlElement(name = "FSPReferenceNumber")
			private String fspReferenceNumber;
			// This field is null unless it is set, and an FSP with no Representatives block is
			// written with only its reference number.
			@XmlElement(name = "Representatives")
			private FSPNumbers.FSPs.FSP.Representatives representatives;

			public String getFSPReferenceNumber() {
				return fspReferenceNumber;
			}

			public void setFSPReferenceNumber(String fspReferenceNumber) {
				this.fspReferenceNumber = fspReferenceNumber;
			}

			public FSPNumbers.FSPs.FSP.Representatives getRepresentatives() {
				return representatives;
			}

			public void setRepresentatives(FSPNumbers.FSPs.FSP.Representatives representatives) {
				this.representatives = representatives;
			}

			/**
			 * The ID numbers of the representatives of an FSP.
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {"idReferenceNo"})
			public static class Representatives {

				@XmlElement(name = "IDReferenceNo")
				private List<FSPNumbers.FSPs.FSP.Representatives.IDReferenceNo> idReferenceNo;

				public List<FSPNumbers.FSPs.FSP.Representatives.IDReferenceNo> getIDReferenceNo() {
					if (idReferenceNo == null) {
						idReferenceNo = new ArrayList<FSPNumbers.FSPs.FSP.Representatives.IDReferenceNo>();
					}
					return idReferenceNo;
				}

				// A second spelling of the getter that returns the same lazily created list, so
				// both names see and change one list.
				public List<FSPNumbers.FSPs.FSP.Representatives.IDReferenceNo> getIdReferenceNo() {
					return getIDReferenceNo();
				}

				// Stores the given list as it is. Passing null makes the next getter call create a
				// new empty list.
				public void setIdReferenceNo(List<FSPNumbers.FSPs.FSP.Representatives.IDReferenceNo> idReferenceNo) {
					this.idReferenceNo = idReferenceNo;
				}

				/**
				 * An ID, passport or registration number with its type.
				 */
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "")
				public static class IDReferenceNo {

					@XmlValue
					private String value;
					@XmlAttribute(name = "IDType")
					private String idType;

					public String getValue() {
						return value;
					}

					public void setValue(String value) {
						this.value = value;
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
}
