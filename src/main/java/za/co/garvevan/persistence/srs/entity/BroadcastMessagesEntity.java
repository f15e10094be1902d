/*
 * JPA entity for SRS.BROADCAST_MESSAGES, with field access and default column names for the
 * unannotated fields.
 */
package za.co.garvevan.persistence.srs.entity;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

import za.co.garvevan.interfaces.broadcast.CommunicationType;

/**
 * Stored copy of a broadcast XML message, with the party and agreement it was sent for.
 */
@Entity
@Table(name = "BROADCAST_MESSAGES", schema = "SRS")
public class BroadcastMessagesEntity {
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	/**
	 * Primitive, so every stored message carries a party oid, 0 if it was never set. The agreement
	 * number below is a Long and may stay null.
	 */
	private long partyOid;
	private Long agreementNumber;
	/**
	 * Stored as the constant's name. Reordering CommunicationType constants does no harm, but
	 * renaming one leaves rows already stored with a name that matches no constant.
	 */
	@Enumerated(EnumType.STRING)
	private CommunicationType broadcastType;
	/**
	 * Mapped as a large object so the whole XML text is kept as one value.
	 */
	@Lob
	private String xmlMessage;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public long getPartyOid() {
		return partyOid;
	}

	public void setPartyOid(long partyOid) {
		this.partyOid = partyOid;
	}

	public Long getAgreementNumber() {
		return agreementNumber;
	}

	public void setAgreementNumber(Long agreementNumber) {
		this.agreementNumber = agreementNumber;
	}

	public CommunicationType getBroadcastType() {
		return broadcastType;
	}

	public void setBroadcastType(CommunicationType broadcastType) {
		this.broadcastType = broadcastType;
	}

	public String getXmlMessage() {
		return xmlMessage;
	}

	public void setXmlMessage(String xmlMessage) {
		this.xmlMessage = xmlMessage;
	}
}
