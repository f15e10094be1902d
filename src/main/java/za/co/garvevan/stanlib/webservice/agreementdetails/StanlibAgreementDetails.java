/*
 * Binds an agreement details document that pairs an agreement id with its outside identifiers. The
 * three numeric ids are primitive longs while the other two values are Strings, and this decides
 * how missing values and leading zeros behave.
 */
package za.co.garvevan.stanlib.webservice.agreementdetails;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The Stanlib details of an SRS agreement: the Stanlib UACF id and codes, and the thirteen digit
 * consultant code.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StanlibAgreementDetails", propOrder = {"srsAgreementID", "stanlibUacfid", "stanlibLinkedBusinessCode", "stanlibTrustCode", "thirteenDigitConsultantCode"})
@XmlRootElement(name = "StanlibAgreementDetails")
public class StanlibAgreementDetails {

	// A long cannot be null: a missing element unmarshals as 0 and every marshal writes a value,
	// so 0 cannot be told apart from absent.
	@XmlElement(name = "SRSAgreementID")
	private long srsAgreementID;
	// Held as text, so leading zeros and letters pass through unchanged, and a missing element
	// gives null.
	@XmlElement(name = "StanlibUacfid")
	private String stanlibUacfid;
	// Parsed as a long, so leading zeros are lost on a round trip: 00123 is written back as 123.
	@XmlElement(name = "StanlibLinkedBusinessCode")
	private long stanlibLinkedBusinessCode;
	@XmlElement(name = "StanlibTrustCode")
	private long stanlibTrustCode;
	// Held as text, so the binding neither checks the thirteen digit length nor strips leading
	// zeros.
	@XmlElement(name = "ThirteenDigitConsultantCode")
	private String thirteenDigitConsultantCode;

	public long getSRSAgreementID() {
		return srsAgreementID;
	}

	public void setSRSAgreementID(long srsAgreementID) {
		this.srsAgreementID = srsAgreementID;
	}

	public String getStanlibUacfid() {
		return stanlibUacfid;
	}

	public void setStanlibUacfid(String stanlibUacfid) {
		this.stanlibUacfid = stanlibUacfid;
	}

	public long getStanlibLinkedBusinessCode() {
		return stanlibLinkedBusinessCode;
	}

	public void setStanlibLinkedBusinessCode(long stanlibLinkedBusinessCode) {
		this.stanlibLinkedBusinessCode = stanlibLinkedBusinessCode;
	}

	public long getStanlibTrustCode() {
		return stanlibTrustCode;
	}

	public void setStanlibTrustCode(long stanlibTrustCode) {
		this.stanlibTrustCode = stanlibTrustCode;
	}

	public String getThirteenDigitConsultantCode() {
		return thirteenDigitConsultantCode;
	}

	public void setThirteenDigitConsultantCode(String thirteenDigitConsultantCode) {
		this.thirteenDigitConsultantCode = thirteenDigitConsultantCode;
	}
}
