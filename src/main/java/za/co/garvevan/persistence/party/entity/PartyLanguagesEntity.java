/*
 * JPA entity for a row of PARTY.PARTY_LANGUAGES. PartyLanguagesEntityManager reads the current
 * rows of a party. It ends a row by setting effectiveTo to today, and it inserts new rows stamped
 * with the party oid, version 1, the creation and modification time, and effectiveFrom set to
 * today.
 */
package za.co.garvevan.persistence.party.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A language a party speaks, valid between its effective dates.
 */
@Entity
@Table(name = "PARTY_LANGUAGES", schema = "PARTY")
public class PartyLanguagesEntity {
	/**
	 * A null oid marks a row not yet inserted. updatePartyLanguagesForParty persists exactly
	 * those, and it keeps a current stored row only if its oid also appears in the list passed in.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long oid;
	/**
	 * For a new row, updatePartyLanguagesForParty overwrites this with its own partyOid argument,
	 * whatever value the caller set.
	 */
	private long partyOid;
	private int languageType;
	private boolean spokenOnly;
	private int version;
	private String createdBy;
	/**
	 * The three TIMESTAMP fields keep both date and time, unlike the two DATE fields below, which
	 * keep only the day.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	private Date creationTime;
	@Temporal(TemporalType.TIMESTAMP)
	private Date modificationTime;
	@Temporal(TemporalType.TIMESTAMP)
	private Date replacementTime;
	@Temporal(TemporalType.DATE)
	private Date effectiveFrom;
	/**
	 * The current condition tests effectiveTo > CURRENT_DATE strictly. A row ended on day D by
	 * updatePartyLanguagesForParty gets effectiveTo = D, so a query on D already excludes it,
	 * because D > D is false.
	 */
	@Temporal(TemporalType.DATE)
	private Date effectiveTo;

	public Long getOid() {
		return oid;
	}

	public void setOid(Long oid) {
		this.oid = oid;
	}

	public long getPartyOid() {
		return partyOid;
	}

	public void setPartyOid(long partyOid) {
		this.partyOid = partyOid;
	}

	public int getLanguageType() {
		return languageType;
	}

	public void setLanguageType(int languageType) {
		this.languageType = languageType;
	}

	public boolean isSpokenOnly() {
		return spokenOnly;
	}

	public void setSpokenOnly(boolean spokenOnly) {
		this.spokenOnly = spokenOnly;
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

	public Date getCreationTime() {
		return creationTime;
	}

	public void setCreationTime(Date creationTime) {
		this.creationTime = creationTime;
	}

	public Date getModificationTime() {
		return modificationTime;
	}

	public void setModificationTime(Date modificationTime) {
		this.modificationTime = modificationTime;
	}

	public Date getReplacementTime() {
		return replacementTime;
	}

	public void setReplacementTime(Date replacementTime) {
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
