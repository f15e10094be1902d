/*
 * Holds provident fund details: annual pensionable earnings, a rate override with its start and
 * end dates and reason, and ten three-state benefit and membership flags. Each field carries a
 * RequestProperty tag naming its PropertyKindType, and the class is marked as a Request.
 * valuesTrueOrExist reads the flags and the override rate to tell whether anything has been
 * chosen, while equals and hashCode cover all fifteen fields.
 */
package za.co.garvevan.dto.agreement;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Objects;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.converters.annotations.Request;
import za.co.garvevan.interfaces.converters.annotations.RequestProperty;

/**
 * Provident fund detail data, as the business tier passes it between screens, converters and
 * managers.
 */
@Request
public class ProvidentFundDetailDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Each annotation pairs the field below it with one PropertyKindType constant; a new field
	 * needs its own tag and must be added to equals and hashCode as well.
	 */
	@RequestProperty(PropertyKindType.AnnualPensionableEarnings)
	private BigDecimal annualPensionableEarnings;
	@RequestProperty(PropertyKindType.PFOverrideEndDate)
	private Date overrideEndDate;
	/**
	 * Any non-null value, zero included, makes valuesTrueOrExist return true, and equals compares
	 * it with BigDecimal.equals, where 0.5 and 0.50 differ by scale and so are unequal.
	 */
	@RequestProperty(PropertyKindType.PFOverrideRate)
	private BigDecimal overrideRate;
	@RequestProperty(PropertyKindType.PFOverrideStartDate)
	private Date overrideStartDate;
	@RequestProperty(PropertyKindType.PFOverrideReason)
	private String pfOverrideReason;
	/**
	 * The flags from here down are boxed Booleans with three states, null for not given, TRUE and
	 * FALSE; only TRUE counts in valuesTrueOrExist.
	 */
	@RequestProperty(PropertyKindType.HasApprovedGroupLifeBenefit)
	private Boolean approvedGroupLifeBenefit;
	@RequestProperty(PropertyKindType.HasDreadDiseaseBenefit)
	private Boolean dreadDiseaseBenefit;
	@RequestProperty(PropertyKindType.HasFamilyBenefit)
	private Boolean familyBenefit;
	@RequestProperty(PropertyKindType.HasGroupLifeBenefit)
	private Boolean groupLifeBenefit;
	@RequestProperty(PropertyKindType.HasIPPDisabilityBenefit)
	private Boolean iPPDisabilityBenefit;
	@RequestProperty(PropertyKindType.HasIPPPlusDisabilityBenefit)
	private Boolean iPPPlusDisabilityBenefit;
	@RequestProperty(PropertyKindType.IsOnePercentBondMember)
	private Boolean onePercentBondMember;
	@RequestProperty(PropertyKindType.IsProvidentFundMember)
	private Boolean providentFundMember;
	@RequestProperty(PropertyKindType.HasSpouseDeathBenefit)
	private Boolean spouseDeathBenefit;
	@RequestProperty(PropertyKindType.HasUnapprovedGroupLifeBenefit)
	private Boolean unapprovedGroupLifeBenefit;

	public BigDecimal getAnnualPensionableEarnings() {
		return annualPensionableEarnings;
	}

	public void setAnnualPensionableEarnings(BigDecimal annualPensionableEarnings) {
		this.annualPensionableEarnings = annualPensionableEarnings;
	}

	public Date getOverrideEndDate() {
		return overrideEndDate;
	}

	public void setOverrideEndDate(Date overrideEndDate) {
		this.overrideEndDate = overrideEndDate;
	}

	public BigDecimal getOverrideRate() {
		return overrideRate;
	}

	public void setOverrideRate(BigDecimal overrideRate) {
		this.overrideRate = overrideRate;
	}

	public Date getOverrideStartDate() {
		return overrideStartDate;
	}

	public void setOverrideStartDate(Date overrideStartDate) {
		this.overrideStartDate = overrideStartDate;
	}

	public String getPfOverrideReason() {
		return pfOverrideReason;
	}

	public void setPfOverrideReason(String pfOverrideReason) {
		this.pfOverrideReason = pfOverrideReason;
	}

	/**
	 * Returns the Boolean as stored, so a caller that unboxes it into a boolean gets a
	 * NullPointerException when it was never set; the other is-getters below behave the same.
	 */
	public Boolean isApprovedGroupLifeBenefit() {
		return approvedGroupLifeBenefit;
	}

	public void setApprovedGroupLifeBenefit(Boolean approvedGroupLifeBenefit) {
		this.approvedGroupLifeBenefit = approvedGroupLifeBenefit;
	}

	public Boolean isDreadDiseaseBenefit() {
		return dreadDiseaseBenefit;
	}

	public void setDreadDiseaseBenefit(Boolean dreadDiseaseBenefit) {
		this.dreadDiseaseBenefit = dreadDiseaseBenefit;
	}

	public Boolean isFamilyBenefit() {
		return familyBenefit;
	}

	public void setFamilyBenefit(Boolean familyBenefit) {
		this.familyBenefit = familyBenefit;
	}

	public Boolean isGroupLifeBenefit() {
		return groupLifeBenefit;
	}

	public void setGroupLifeBenefit(Boolean groupLifeBenefit) {
		this.groupLifeBenefit = groupLifeBenefit;
	}

	public Boolean isIPPDisabilityBenefit() {
		return iPPDisabilityBenefit;
	}

	public void setIPPDisabilityBenefit(Boolean iPPDisabilityBenefit) {
		this.iPPDisabilityBenefit = iPPDisabilityBenefit;
	}

	public Boolean isIPPPlusDisabilityBenefit() {
		return iPPPlusDisabilityBenefit;
	}

	public void setIPPPlusDisabilityBenefit(Boolean iPPPlusDisabilityBenefit) {
		this.iPPPlusDisabilityBenefit = iPPPlusDisabilityBenefit;
	}

	public Boolean isOnePercentBondMember() {
		return onePercentBondMember;
	}

	public void setOnePercentBondMember(Boolean onePercentBondMember) {
		this.onePercentBondMember = onePercentBondMember;
	}

	public Boolean isProvidentFundMember() {
		return providentFundMember;
	}

	public void setProvidentFundMember(Boolean providentFundMember) {
		this.providentFundMember = providentFundMember;
	}

	public Boolean isSpouseDeathBenefit() {
		return spouseDeathBenefit;
	}

	public void setSpouseDeathBenefit(Boolean spouseDeathBenefit) {
		this.spouseDeathBenefit = spouseDeathBenefit;
	}

	public Boolean isUnapprovedGroupLifeBenefit() {
		return unapprovedGroupLifeBenefit;
	}

	public void setUnapprovedGroupLifeBenefit(Boolean unapprovedGroupLifeBenefit) {
		this.unapprovedGroupLifeBenefit = unapprovedGroupLifeBenefit;
	}

	/**
	 * True when any benefit is chosen or an override rate is set, that is when the details hold
	 * something that needs a provident fund number.
	 */
	public boolean valuesTrueOrExist() {
		// Lists all ten Boolean fields; a new benefit flag must be added here too, or it can never
		// make the method return true.
		Boolean[] benefits = { providentFundMember, onePercentBondMember, groupLifeBenefit, approvedGroupLifeBenefit,
				unapprovedGroupLifeBenefit, spouseDeathBenefit, familyBenefit, dreadDiseaseBenefit, iPPDisabilityBenefit,
				iPPPlusDisabilityBenefit };
		for (Boolean benefit : benefits) {
			// Boolean.TRUE.equals is null-safe, so an unset flag is skipped rather than unboxed,
			// and the first TRUE returns at once.
			if (Boolean.TRUE.equals(benefit)) {
				return true;
			}
		}
		// Reached only when no flag is TRUE. Earnings, override dates and reason are not
		// consulted, so an object with only annualPensionableEarnings set returns false, while one
		// with overrideRate set to BigDecimal.ZERO and every flag null or FALSE returns true.
		return overrideRate != null;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		ProvidentFundDetailDTO other = (ProvidentFundDetailDTO) obj;
		// Compares all fifteen fields null-safely; a flag that is null on one side and FALSE on
		// the other makes the objects unequal, even though valuesTrueOrExist treats both alike.
		return Objects.equals(annualPensionableEarnings, other.annualPensionableEarnings) && Objects.equals(overrideEndDate, other.overrideEndDate) && Objects.equals(overrideRate, other.overrideRate) && Objects.equals(overrideStartDate, other.overrideStartDate) && Objects.equals(pfOverrideReason, other.pfOverrideReason) && Objects.equals(approvedGroupLifeBenefit, other.approvedGroupLifeBenefit) && Objects.equals(dreadDiseaseBenefit, other.dreadDiseaseBenefit) && Objects.equals(familyBenefit, other.familyBenefit) && Objects.equals(groupLifeBenefit, other.groupLifeBenefit) && Objects.equals(iPPDisabilityBenefit, other.iPPDisabilityBenefit) && Objects.equals(iPPPlusDisabilityBenefit, other.iPPPlusDisabilityBenefit) && Objects.equals(onePercentBondMember, other.onePercentBondMember) && Objects.equals(providentFundMember, other.providentFundMember) && Objects.equals(spouseDeathBenefit, other.spouseDeathBenefit) && Objects.equals(unapprovedGroupLifeBenefit, other.unapprovedGroupLifeBenefit);
	}

	@Override
	public int hashCode() {
		// Hashes the same fifteen fields as equals, so any setter call on an object held as a hash
		// key moves it to a different bucket.
		return Objects.hash(annualPensionableEarnings, overrideEndDate, overrideRate, overrideStartDate, pfOverrideReason, approvedGroupLifeBenefit, dreadDiseaseBenefit, familyBenefit, groupLifeBenefit, iPPDisabilityBenefit, iPPPlusDisabilityBenefit, onePercentBondMember, providentFundMember, spouseDeathBenefit, unapprovedGroupLifeBenefit);
	}
}
