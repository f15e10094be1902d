/*
 * Holds the figures of one provident fund request. These cover earnings, contribution, calculation
 * rate and period, AQC group and score, production club status, requested date, and a list of
 * per-benefit figures. Scalar fields are plain settable values. Benefit figures are appended
 * through addBenefitDetail, which builds one BenefitDetail per call and recreates the list when it
 * is null. Equality and hashing take in all twelve fields, the benefit list included.
 */
package za.co.garvevan.dto.agreement.maintainagreement;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import za.co.garvevan.common.domain.Percentage;

/**
 * Provident fund request detail data, as the business tier passes it between screens, converters
 * and managers.
 */
public class ProvidentFundRequestDetailDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * BigDecimal amounts are stored as given, with no rounding or scale set here.
	 */
	private BigDecimal annualPensionableEarnings;
	private String aqcGroup;
	private String aqcScore;
	/**
	 * Nothing here checks that calcStart falls before calcEnd, and either may be null.
	 */
	private Date calcEnd;
	private Date calcStart;
	private Percentage calculationRate;
	private BigDecimal contributionAmount;
	private BigDecimal monthlyPensionableEarnings;
	private BigDecimal onePercentBondMemberEarnings;
	private String productionClubStatus;
	private Date requestedDate;
	/**
	 * Starts as an empty list, but setBenefitDetails can replace it with null or with the caller's
	 * own list, which is then shared rather than copied.
	 */
	private List<BenefitDetail> benefitDetails = new ArrayList<BenefitDetail>();

	public BigDecimal getAnnualPensionableEarnings() {
		return annualPensionableEarnings;
	}

	public void setAnnualPensionableEarnings(BigDecimal annualPensionableEarnings) {
		this.annualPensionableEarnings = annualPensionableEarnings;
	}

	public String getAqcGroup() {
		return aqcGroup;
	}

	public void setAqcGroup(String aqcGroup) {
		this.aqcGroup = aqcGroup;
	}

	public String getAqcScore() {
		return aqcScore;
	}

	public void setAqcScore(String aqcScore) {
		this.aqcScore = aqcScore;
	}

	public Date getCalcEnd() {
		return calcEnd;
	}

	public void setCalcEnd(Date calcEnd) {
		this.calcEnd = calcEnd;
	}

	public Date getCalcStart() {
		return calcStart;
	}

	public void setCalcStart(Date calcStart) {
		this.calcStart = calcStart;
	}

	public Percentage getCalculationRate() {
		return calculationRate;
	}

	public void setCalculationRate(Percentage calculationRate) {
		this.calculationRate = calculationRate;
	}

	public BigDecimal getContributionAmount() {
		return contributionAmount;
	}

	public void setContributionAmount(BigDecimal contributionAmount) {
		this.contributionAmount = contributionAmount;
	}

	public BigDecimal getMonthlyPensionableEarnings() {
		return monthlyPensionableEarnings;
	}

	public void setMonthlyPensionableEarnings(BigDecimal monthlyPensionableEarnings) {
		this.monthlyPensionableEarnings = monthlyPensionableEarnings;
	}

	public BigDecimal getOnePercentBondMemberEarnings() {
		return onePercentBondMemberEarnings;
	}

	public void setOnePercentBondMemberEarnings(BigDecimal onePercentBondMemberEarnings) {
		this.onePercentBondMemberEarnings = onePercentBondMemberEarnings;
	}

	public String getProductionClubStatus() {
		return productionClubStatus;
	}

	public void setProductionClubStatus(String productionClubStatus) {
		this.productionClubStatus = productionClubStatus;
	}

	public Date getRequestedDate() {
		return requestedDate;
	}

	public void setRequestedDate(Date requestedDate) {
		this.requestedDate = requestedDate;
	}

	public List<BenefitDetail> getBenefitDetails() {
		return benefitDetails;
	}

	/**
	 * Stores the reference itself; null is accepted because addBenefitDetail recreates an empty
	 * list on its next call.
	 */
	public void setBenefitDetails(List<BenefitDetail> benefitDetails) {
		this.benefitDetails = benefitDetails;
	}

	/**
	 * Adds the figures of one risk benefit of the request.
	 */
	public void addBenefitDetail(String benefitName, BigDecimal amount, BigDecimal rate, BigDecimal baseAmount,
			BigDecimal premium) {
		// After setBenefitDetails(null), this starts a fresh list rather than failing on the add
		// below.
		if (benefitDetails == null) {
			benefitDetails = new ArrayList<BenefitDetail>();
		}
		// Appends in call order without looking for an entry with the same benefitName, so two
		// calls for one name leave two entries.
		benefitDetails.add(new BenefitDetail(benefitName, amount, rate, baseAmount, premium));
	}

	/**
	 * The figures of one risk benefit on a provident fund request.
	 */
	public static class BenefitDetail implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * All five fields are final and set only in the constructor, so an entry cannot change
		 * once added; any of them may be null.
		 */
		private final String benefitName;
		private final BigDecimal amount;
		private final BigDecimal rate;
		private final BigDecimal baseAmount;
		private final BigDecimal premium;

		/**
		 * Takes the values as given with no checks. Being a static nested class, it holds no
		 * reference to the request that created it.
		 */
		public BenefitDetail(String benefitName, BigDecimal amount, BigDecimal rate, BigDecimal baseAmount, BigDecimal premium) {
			this.benefitName = benefitName;
			this.amount = amount;
			this.rate = rate;
			this.baseAmount = baseAmount;
			this.premium = premium;
		}

		public String getBenefitName() {
			return benefitName;
		}

		public BigDecimal getAmount() {
			return amount;
		}

		public BigDecimal getRate() {
			return rate;
		}

		public BigDecimal getBaseAmount() {
			return baseAmount;
		}

		public BigDecimal getPremium() {
			return premium;
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// getClass comparison, so a subclass instance is never equal to this type.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		ProvidentFundRequestDetailDTO other = (ProvidentFundRequestDetailDTO) obj;
		// BigDecimal.equals counts scale, so a contributionAmount of 10.0 in one instance and
		// 10.00 in another makes otherwise identical instances unequal.
		return Objects.equals(annualPensionableEarnings, other.annualPensionableEarnings) && Objects.equals(aqcGroup, other.aqcGroup) && Objects.equals(aqcScore, other.aqcScore) && Objects.equals(calcEnd, other.calcEnd) && Objects.equals(calcStart, other.calcStart) && Objects.equals(calculationRate, other.calculationRate) && Objects.equals(contributionAmount, other.contributionAmount) && Objects.equals(monthlyPensionableEarnings, other.monthlyPensionableEarnings) && Objects.equals(onePercentBondMemberEarnings, other.onePercentBondMemberEarnings) && Objects.equals(productionClubStatus, other.productionClubStatus) && Objects.equals(requestedDate, other.requestedDate) && Objects.equals(benefitDetails, other.benefitDetails);
	}

	@Override
	public int hashCode() {
		// Hashes the same twelve fields as equals, in the same order; keep the two lists matching
		// when a field is added.
		return Objects.hash(annualPensionableEarnings, aqcGroup, aqcScore, calcEnd, calcStart, calculationRate, contributionAmount, monthlyPensionableEarnings, onePercentBondMemberEarnings, productionClubStatus, requestedDate, benefitDetails);
	}
}
