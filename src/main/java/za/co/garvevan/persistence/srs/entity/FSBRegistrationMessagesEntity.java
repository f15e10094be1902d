/*
 * JPA entity for SRS.FSB_REGISTRATION_MESSAGES. FsbRegistrationResponse rows carry both a carrier
 * code reference and this entity's oid, and that is the link between the two tables.
 */
package za.co.garvevan.persistence.srs.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * An FSB registration request sent for a representative, with the state of its response.
 */
@Entity
@Table(name = "FSB_REGISTRATION_MESSAGES", schema = "SRS")
public class FSBRegistrationMessagesEntity {
	/**
	 * Not generated, so the caller must assign a unique oid before persisting.
	 */
	@Id
	private long oid;
	/**
	 * Agreement and party are plain primitive ids with no JPA relation, so no join or cascade
	 * applies to them.
	 */
	private long agreementId;
	private long partyId;
	private String fspRegistrationNumber;
	private String idNumber;
	/**
	 * Large object holding the whole request message.
	 */
	@Lob
	private String message;
	/**
	 * The same kind of value that FsbRegistrationResponse.carrierCodeRef holds.
	 */
	private String carrierCodeRef;
	private String registrationStatus;
	/**
	 * Primitive, so it is 0 until a result is set, and a stored 0 cannot be told apart from no
	 * result.
	 */
	private int resultCode;
	@Temporal(TemporalType.TIMESTAMP)
	private Date startDate;
	/**
	 * Timestamp with the time of day. Being an object, it can stay null, which resultCode cannot.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date responseDate;

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public long getAgreementId() {
		return agreementId;
	}

	public void setAgreementId(long agreementId) {
		this.agreementId = agreementId;
	}

	public long getPartyId() {
		return partyId;
	}

	public void setPartyId(long partyId) {
		this.partyId = partyId;
	}

	public String getFspRegistrationNumber() {
		return fspRegistrationNumber;
	}

	public void setFspRegistrationNumber(String fspRegistrationNumber) {
		this.fspRegistrationNumber = fspRegistrationNumber;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getCarrierCodeRef() {
		return carrierCodeRef;
	}

	public void setCarrierCodeRef(String carrierCodeRef) {
		this.carrierCodeRef = carrierCodeRef;
	}

	public String getRegistrationStatus() {
		return registrationStatus;
	}

	public void setRegistrationStatus(String registrationStatus) {
		this.registrationStatus = registrationStatus;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public Date getResponseDate() {
		return responseDate;
	}

	public void setResponseDate(Date responseDate) {
		this.responseDate = responseDate;
	}
}
