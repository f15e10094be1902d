/*
 * Records one language preference of a party, referenced by partyOid. It holds a language type, a
 * spoken-only flag, an effective-from/to range and audit values: creator, creation, modification
 * and replacement times, and a version number. It carries no request-kind tags. equals requires
 * the exact class and compares all ten fields, and hashCode uses the same ten, so audit values
 * such as modificationTime or version also decide equality.
 */
package za.co.garvevan.dto.party;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;
import za.co.garvevan.dto.databaseenum.LanguagePreferenceDBEnumDTO;

/**
 * Party languages data, as the business tier passes it between screens, converters and managers.
 */
public class PartyLanguagesDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String createdBy;
	private Date creationTime;
	private Date effectiveFrom;
	private Date effectiveTo;
	private LanguagePreferenceDBEnumDTO languageType;
	private Date modificationTime;
	/**
	 * The party is referenced by its oid alone, not by a PartyDTO, and the oid defaults to 0 until
	 * set.
	 */
	private long partyOid;
	private Date replacementTime;
	private int version;
	/**
	 * Defaults to false, so a preference built without calling setSpokenOnly counts as not
	 * spoken-only.
	 */
	private boolean spokenOnly;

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

	public LanguagePreferenceDBEnumDTO getLanguageType() {
		return languageType;
	}

	public void setLanguageType(LanguagePreferenceDBEnumDTO languageType) {
		this.languageType = languageType;
	}

	public Date getModificationTime() {
		return modificationTime;
	}

	public void setModificationTime(Date modificationTime) {
		this.modificationTime = modificationTime;
	}

	public long getPartyOid() {
		return partyOid;
	}

	public void setPartyOid(long partyOid) {
		this.partyOid = partyOid;
	}

	public Date getReplacementTime() {
		return replacementTime;
	}

	public void setReplacementTime(Date replacementTime) {
		this.replacementTime = replacementTime;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public boolean isSpokenOnly() {
		return spokenOnly;
	}

	public void setSpokenOnly(boolean spokenOnly) {
		this.spokenOnly = spokenOnly;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		PartyLanguagesDTO other = (PartyLanguagesDTO) obj;
		// Two copies of the same preference that differ only in version, say 3 against 4, are
		// unequal, and so are copies whose modificationTime differs by a millisecond.
		return Objects.equals(createdBy, other.createdBy) && Objects.equals(creationTime, other.creationTime) && Objects.equals(effectiveFrom, other.effectiveFrom) && Objects.equals(effectiveTo, other.effectiveTo) && Objects.equals(languageType, other.languageType) && Objects.equals(modificationTime, other.modificationTime) && Objects.equals(partyOid, other.partyOid) && Objects.equals(replacementTime, other.replacementTime) && Objects.equals(version, other.version) && Objects.equals(spokenOnly, other.spokenOnly);
	}

	@Override
	public int hashCode() {
		// The int, long and boolean are boxed by Objects.hash. Changing any field after the object
		// is placed in a hash-based collection moves it to a different bucket.
		return Objects.hash(createdBy, creationTime, effectiveFrom, effectiveTo, languageType, modificationTime, partyOid, replacementTime, version, spokenOnly);
	}
}
