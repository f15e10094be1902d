/*
 * Maps SRS.WEBSERVICE_MESSAGES: one audit row per web-service request, naming the party and
 * agreement it concerned.
 */
package za.co.garvevan.persistence.srs.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Audit row of a web-service request, with the party and agreement it was about.
 */
@Entity
@Table(name = "WEBSERVICE_MESSAGES", schema = "SRS")
public class WebServiceMessagesEntity {
	/**
	 * Id assigned by the database on insert.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long id;
	/**
	 * Kept as plain numbers rather than relationships, so loading a row loads nothing else; either
	 * may be null.
	 */
	private Long partyOid;
	private Long agreementNumber;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getPartyOid() {
		return partyOid;
	}

	public void setPartyOid(Long partyOid) {
		this.partyOid = partyOid;
	}

	public Long getAgreementNumber() {
		return agreementNumber;
	}

	public void setAgreementNumber(Long agreementNumber) {
		this.agreementNumber = agreementNumber;
	}
}
