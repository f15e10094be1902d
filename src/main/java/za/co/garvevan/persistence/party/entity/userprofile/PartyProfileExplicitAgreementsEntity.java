/*
 * Maps one PARTY_PROFILE_EXPLICIT_AGREEMENTS row that grants a profile add, delete and modify
 * access to a single agreement, with a relationship id, a version and the days it holds for. It is
 * the owning side of PartyProfileEntity's explicit agreement list, so its own partyProfileEntity
 * field decides which PARTYPROFILE_ID is written. Creation, modification and replacement times are
 * kept as timestamps.
 */
package za.co.garvevan.persistence.party.entity.userprofile;

import java.sql.Date;
import java.sql.Timestamp;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * An agreement a profile is explicitly given access to, with the access and the period.
 */
@Entity
@Table(name = "PARTY_PROFILE_EXPLICIT_AGREEMENTS", schema = "PARTY")
public class PartyProfileExplicitAgreementsEntity {
	/**
	 * The key is a Long, so it stays null until the database assigns it on insert, unlike the
	 * primitive keys of the other entities.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long oid;
	/**
	 * Set this field as well as adding the row to the profile's list, because only this field
	 * writes PARTYPROFILE_ID.
	 */
	@ManyToOne
	@JoinColumn(name = "PARTYPROFILE_ID")
	private PartyProfileEntity partyProfileEntity;
	/**
	 * This is a bare key, not a relationship. Its type allows null, and the agreement row is never
	 * loaded through it.
	 */
	private Long agreementOid;
	private int relationshipId;
	private boolean addAccess;
	private boolean delAccess;
	private boolean modifyAccess;
	private int version;
	private String createdBy;
	private Timestamp creationTime;
	private Timestamp modificationTime;
	private Timestamp replacementTime;
	/**
	 * Day-only java.sql.Date values bound the grant at both ends.
	 */
	private Date effectiveFrom;
	private Date effectiveTo;

	public Long getOid() {
		return oid;
	}

	public void setOid(Long oid) {
		this.oid = oid;
	}

	public PartyProfileEntity getPartyProfileEntity() {
		return partyProfileEntity;
	}

	public void setPartyProfileEntity(PartyProfileEntity partyProfileEntity) {
		this.partyProfileEntity = partyProfileEntity;
	}

	public Long getAgreementOid() {
		return agreementOid;
	}

	public void setAgreementOid(Long agreementOid) {
		this.agreementOid = agreementOid;
	}

	public int getRelationshipId() {
		return relationshipId;
	}

	public void setRelationshipId(int relationshipId) {
		this.relationshipId = relationshipId;
	}

	public boolean isAddAccess() {
		return addAccess;
	}

	public void setAddAccess(boolean addAccess) {
		this.addAccess = addAccess;
	}

	public boolean isDelAccess() {
		return delAccess;
	}

	public void setDelAccess(boolean delAccess) {
		this.delAccess = delAccess;
	}

	public boolean isModifyAccess() {
		return modifyAccess;
	}

	public void setModifyAccess(boolean modifyAccess) {
		this.modifyAccess = modifyAccess;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public Timestamp getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(Timestamp creationTime) {
		this.creationTime = creationTime;
	}

	public Timestamp getModificationTime() {
		return modificationTime;
	}

	public void setModificationTime(Timestamp modificationTime) {
		this.modificationTime = modificationTime;
	}

	public Timestamp getReplacementTime() {
		return replacementTime;
	}

	public void setReplacementTime(Timestamp replacementTime) {
		this.replacementTime = replacementTime;
	}

	public Date getEffectiveFrom() {
		return effectiveFrom;
	}

	public void setEffectiveFrom(Date effectiveFrom) {
		this.effectiveFrom = effectiveFrom;
	}

	public Date getEffectiveTo() {
		return effectiveTo;
	}

	public void setEffectiveTo(Date effectiveTo) {
		this.effectiveTo = effectiveTo;
	}
}
