/*
 * JPA entity for SRS.FSB_REGISTRATION_RESPONSE whose rows point to an
 * FSBRegistrationMessagesEntity by holding that entity's oid.
 */
package za.co.garvevan.persistence.srs.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Links the carrier code reference of an FSB registration request to the stored request message.
 */
@Entity
@Table(name = "FSB_REGISTRATION_RESPONSE", schema = "SRS")
public class FsbRegistrationResponse {
	/**
	 * Not generated, so the caller assigns it.
	 */
	@Id
	private long oid;
	private String carrierCodeRef;
	/**
	 * Plain long, not a JPA relation, so the referenced message row must be loaded separately and
	 * no cascade reaches it.
	 */
	private long fsbRegistrationMessagesOid;

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public String getCarrierCodeRef() {
		return carrierCodeRef;
	}

	public void setCarrierCodeRef(String carrierCodeRef) {
		this.carrierCodeRef = carrierCodeRef;
	}

	public long getFsbRegistrationMessagesOid() {
		return fsbRegistrationMessagesOid;
	}

	public void setFsbRegistrationMessagesOid(long fsbRegistrationMessagesOid) {
		this.fsbRegistrationMessagesOid = fsbRegistrationMessagesOid;
	}
}
