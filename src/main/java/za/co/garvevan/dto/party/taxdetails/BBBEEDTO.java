/*
 * Carries a party's BBBEE details: level, verification agency, ownership figures, company size,
 * spend, the designated-group flag and percentage, effective dates and creator, plus the oids and
 * versions of the BBBEE record and the party registration. Each field is set and read through a
 * plain accessor pair, with no validation and no derived values. Equality and hashing cover all
 * seventeen fields, and the three double fields are compared through Double.equals.
 */
package za.co.garvevan.dto.party.taxdetails;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;
import za.co.garvevan.common.domain.CurrencyAmount;

/**
 * BBBEE data, as the business tier passes it between screens, converters and managers.
 */
public class BBBEEDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The oid and version of the BBBEE record read 0 until set.
	 */
	private long bBBEEOid;
	private int bBBEEVersion;
	/**
	 * beeLevel is an int with no range check, so 0 is both the default and a value that can be
	 * stored.
	 */
	private int beeLevel;
	private String beeVerificationAgency;
	/**
	 * The ownership figures and designatedGroupPerc are doubles with no range or scale rule, so
	 * callers must agree on whether a quarter is stored as 25 or 0.25.
	 */
	private double blackOwnership;
	private double blackWomenOwnership;
	private String companySize;
	/**
	 * createdBy takes part in equals, so identical values entered by two different users compare
	 * unequal.
	 */
	private String createdBy;
	private double designatedGroupPerc;
	/**
	 * Neither effective date is checked against the other, and either may be null.
	 */
	private Date effectiveFromDate;
	private Date effectiveToDate;
	/**
	 * spend is compared and hashed through CurrencyAmount's own methods.
	 */
	private CurrencyAmount spend;
	/**
	 * The flag and designatedGroupPerc are stored independently, so a percentage can be set while
	 * the flag is false.
	 */
	private boolean designatedGroup;
	/**
	 * hasBBBEE defaults to false, and nothing here clears the other fields when it is false.
	 */
	private boolean hasBBBEE;
	private long partyRegitrationOID;
	private int partyRegitrationVersion;
	private long partyoid;

	public long getBBBEEOid() {
		return bBBEEOid;
	}

	public void setBBBEEOid(long bBBEEOid) {
		this.bBBEEOid = bBBEEOid;
	}

	public int getBBBEEVersion() {
		return bBBEEVersion;
	}

	public void setBBBEEVersion(int bBBEEVersion) {
		this.bBBEEVersion = bBBEEVersion;
	}

	public int getBeeLevel() {
		return beeLevel;
	}

	public void setBeeLevel(int beeLevel) {
		this.beeLevel = beeLevel;
	}

	public String getBeeVerificationAgency() {
		return beeVerificationAgency;
	}

	public void setBeeVerificationAgency(String beeVerificationAgency) {
		this.beeVerificationAgency = beeVerificationAgency;
	}

	public double getBlackOwnership() {
		return blackOwnership;
	}

	public void setBlackOwnership(double blackOwnership) {
		this.blackOwnership = blackOwnership;
	}

	public double getBlackWomenOwnership() {
		return blackWomenOwnership;
	}

	public void setBlackWomenOwnership(double blackWomenOwnership) {
		this.blackWomenOwnership = blackWomenOwnership;
	}

	public String getCompanySize() {
		return companySize;
	}

	public void setCompanySize(String companySize) {
		this.companySize = companySize;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public double getDesignatedGroupPerc() {
		return designatedGroupPerc;
	}

	public void setDesignatedGroupPerc(double designatedGroupPerc) {
		this.designatedGroupPerc = designatedGroupPerc;
	}

	public Date getEffectiveFromDate() {
		return effectiveFromDate;
	}

	public void setEffectiveFromDate(Date effectiveFromDate) {
		this.effectiveFromDate = effectiveFromDate;
	}

	public Date getEffectiveToDate() {
		return effectiveToDate;
	}

	public void setEffectiveToDate(Date effectiveToDate) {
		this.effectiveToDate = effectiveToDate;
	}

	public CurrencyAmount getSpend() {
		return spend;
	}

	public void setSpend(CurrencyAmount spend) {
		this.spend = spend;
	}

	public boolean isDesignatedGroup() {
		return designatedGroup;
	}

	public void setDesignatedGroup(boolean designatedGroup) {
		this.designatedGroup = designatedGroup;
	}

	public boolean isHasBBBEE() {
		return hasBBBEE;
	}

	public void setHasBBBEE(boolean hasBBBEE) {
		this.hasBBBEE = hasBBBEE;
	}

	public long getPartyRegitrationOID() {
		return partyRegitrationOID;
	}

	public void setPartyRegitrationOID(long partyRegitrationOID) {
		this.partyRegitrationOID = partyRegitrationOID;
	}

	public int getPartyRegitrationVersion() {
		return partyRegitrationVersion;
	}

	public void setPartyRegitrationVersion(int partyRegitrationVersion) {
		this.partyRegitrationVersion = partyRegitrationVersion;
	}

	public long getPartyoid() {
		return partyoid;
	}

	public void setPartyoid(long partyoid) {
		this.partyoid = partyoid;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		BBBEEDTO other = (BBBEEDTO) obj;
		// Objects.equals boxes each double and uses Double.equals, which compares bit patterns:
		// NaN equals NaN, 0.0 and -0.0 differ, and a stored 0.1 + 0.2 does not equal a stored 0.3.
		return Objects.equals(bBBEEOid, other.bBBEEOid) && Objects.equals(bBBEEVersion, other.bBBEEVersion) && Objects.equals(beeLevel, other.beeLevel) && Objects.equals(beeVerificationAgency, other.beeVerificationAgency) && Objects.equals(blackOwnership, other.blackOwnership) && Objects.equals(blackWomenOwnership, other.blackWomenOwnership) && Objects.equals(companySize, other.companySize) && Objects.equals(createdBy, other.createdBy) && Objects.equals(designatedGroupPerc, other.designatedGroupPerc) && Objects.equals(effectiveFromDate, other.effectiveFromDate) && Objects.equals(effectiveToDate, other.effectiveToDate) && Objects.equals(spend, other.spend) && Objects.equals(designatedGroup, other.designatedGroup) && Objects.equals(hasBBBEE, other.hasBBBEE) && Objects.equals(partyRegitrationOID, other.partyRegitrationOID) && Objects.equals(partyRegitrationVersion, other.partyRegitrationVersion) && Objects.equals(partyoid, other.partyoid);
	}

	@Override
	public int hashCode() {
		// Double.hashCode mixes the high and low halves of the value's bits, so 0.0 and -0.0 also
		// hash differently, in step with equals.
		return Objects.hash(bBBEEOid, bBBEEVersion, beeLevel, beeVerificationAgency, blackOwnership, blackWomenOwnership, companySize, createdBy, designatedGroupPerc, effectiveFromDate, effectiveToDate, spend, designatedGroup, hasBBBEE, partyRegitrationOID, partyRegitrationVersion, partyoid);
	}
}
