/*
 * Serializable holder for an agency pool account: its derived, effective and override rates, draw
 * option and draw rates, balance and earnings, current and future override periods, and the close
 * and stop-transfer flags with a comment. Some fields carry a RequestProperty annotation that ties
 * them to a property kind, and the rest carry none. Equality and hashing cover all nineteen
 * instance fields, so two holders are equal only when every one of them matches.
 */
package za.co.garvevan.dto.agreement;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;
import za.co.garvevan.common.domain.CurrencyAmount;
import za.co.garvevan.common.domain.Percentage;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.converters.annotations.Request;
import za.co.garvevan.interfaces.converters.annotations.RequestProperty;

/**
 * Agency pool account detail data, as the business tier passes it between screens, converters and
 * managers.
 */
@Request
public class AgencyPoolAccountDetailDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Carries no RequestProperty annotation, unlike the effective rate below, so of the two rates
	 * only the effective one is tied to a property kind.
	 */
	private Percentage derivedIntoAgencyPoolRate;
	@RequestProperty(PropertyKindType.EffectiveIntoAgencyPoolRate)
	private Percentage effectiveIntoAgencyPoolRate;
	private Percentage overrideIntoPoolRate;
	private String poolDrawOption;
	/**
	 * The derived and selected draw rates are kept side by side, and neither is tied to a property
	 * kind.
	 */
	private Percentage poolDrawRateDerived;
	private Percentage poolDrawRateSelected;
	/**
	 * The requested payment amount is tied to the general Amount property kind, not to a kind
	 * specific to pool draws.
	 */
	@RequestProperty(PropertyKindType.Amount)
	private CurrencyAmount requestedPaymentAmount;
	private String tenure;
	/**
	 * A boxed Boolean, so besides true and false it is null when the close choice was never set; a
	 * caller that unboxes it must check for null first.
	 */
	@RequestProperty(PropertyKindType.CloseAgencyPoolInd)
	private Boolean closeAgencyPool;
	private String currentAQC;
	private CurrencyAmount currentPoolBalance;
	/**
	 * The future override period is a separate start and end pair beside the current period's
	 * pair, so the holder can carry both periods at once.
	 */
	private Date futureOverrideIntoAgencyPoolEndDate;
	/**
	 * Only the future override rate is tied to the OverrideIntoAgencyPoolRate kind; its start and
	 * end dates and the current override fields carry no annotation.
	 */
	@RequestProperty(PropertyKindType.OverrideIntoAgencyPoolRate)
	private Percentage futureOverrideIntoAgencyPoolRate;
	private Date futureOverrideIntoAgencyPoolStartDate;
	private CurrencyAmount lastyearDPEEarnings;
	/**
	 * The periods are mutable java.util.Date values, and the accessors hand out the stored
	 * instance, so changing a returned date also changes this holder and its hash.
	 */
	private Date overrideIntoAgencyPoolEndDate;
	private Date overrideIntoAgencyPoolStartDate;
	/**
	 * The stop comment and the stop flag below are tied to two separate property kinds,
	 * StopAgencyPoolTransferComment and StopAgencyPoolTransferInd.
	 */
	@RequestProperty(PropertyKindType.StopAgencyPoolTransferComment)
	private String stopIntoPoolTransferComment;
	/**
	 * Boxed like closeAgencyPool: null means unset, and unboxing a null throws
	 * NullPointerException.
	 */
	@RequestProperty(PropertyKindType.StopAgencyPoolTransferInd)
	private Boolean stopIntoPoolTransfers;

	public Percentage getDerivedIntoAgencyPoolRate() {
		return derivedIntoAgencyPoolRate;
	}

	public void setDerivedIntoAgencyPoolRate(Percentage derivedIntoAgencyPoolRate) {
		this.derivedIntoAgencyPoolRate = derivedIntoAgencyPoolRate;
	}

	public Percentage getEffectiveIntoAgencyPoolRate() {
		return effectiveIntoAgencyPoolRate;
	}

	public void setEffectiveIntoAgencyPoolRate(Percentage effectiveIntoAgencyPoolRate) {
		this.effectiveIntoAgencyPoolRate = effectiveIntoAgencyPoolRate;
	}

	public Percentage getOverrideIntoPoolRate() {
		return overrideIntoPoolRate;
	}

	public void setOverrideIntoPoolRate(Percentage overrideIntoPoolRate) {
		this.overrideIntoPoolRate = overrideIntoPoolRate;
	}

	public String getPoolDrawOption() {
		return poolDrawOption;
	}

	public void setPoolDrawOption(String poolDrawOption) {
		this.poolDrawOption = poolDrawOption;
	}

	public Percentage getPoolDrawRateDerived() {
		return poolDrawRateDerived;
	}

	public void setPoolDrawRateDerived(Percentage poolDrawRateDerived) {
		this.poolDrawRateDerived = poolDrawRateDerived;
	}

	public Percentage getPoolDrawRateSelected() {
		return poolDrawRateSelected;
	}

	public void setPoolDrawRateSelected(Percentage poolDrawRateSelected) {
		this.poolDrawRateSelected = poolDrawRateSelected;
	}

	public CurrencyAmount getRequestedPaymentAmount() {
		return requestedPaymentAmount;
	}

	public void setRequestedPaymentAmount(CurrencyAmount requestedPaymentAmount) {
		this.requestedPaymentAmount = requestedPaymentAmount;
	}

	public String getTenure() {
		return tenure;
	}

	public void setTenure(String tenure) {
		this.tenure = tenure;
	}

	/**
	 * Returns the boxed flag exactly as stored, null included.
	 */
	public Boolean getCloseAgencyPool() {
		return closeAgencyPool;
	}

	public void setCloseAgencyPool(Boolean closeAgencyPool) {
		this.closeAgencyPool = closeAgencyPool;
	}

	public String getCurrentAQC() {
		return currentAQC;
	}

	public void setCurrentAQC(String currentAQC) {
		this.currentAQC = currentAQC;
	}

	public CurrencyAmount getCurrentPoolBalance() {
		return currentPoolBalance;
	}

	public void setCurrentPoolBalance(CurrencyAmount currentPoolBalance) {
		this.currentPoolBalance = currentPoolBalance;
	}

	public Date getFutureOverrideIntoAgencyPoolEndDate() {
		return futureOverrideIntoAgencyPoolEndDate;
	}

	public void setFutureOverrideIntoAgencyPoolEndDate(Date futureOverrideIntoAgencyPoolEndDate) {
		this.futureOverrideIntoAgencyPoolEndDate = futureOverrideIntoAgencyPoolEndDate;
	}

	public Percentage getFutureOverrideIntoAgencyPoolRate() {
		return futureOverrideIntoAgencyPoolRate;
	}

	public void setFutureOverrideIntoAgencyPoolRate(Percentage futureOverrideIntoAgencyPoolRate) {
		this.futureOverrideIntoAgencyPoolRate = futureOverrideIntoAgencyPoolRate;
	}

	public Date getFutureOverrideIntoAgencyPoolStartDate() {
		return futureOverrideIntoAgencyPoolStartDate;
	}

	public void setFutureOverrideIntoAgencyPoolStartDate(Date futureOverrideIntoAgencyPoolStartDate) {
		this.futureOverrideIntoAgencyPoolStartDate = futureOverrideIntoAgencyPoolStartDate;
	}

	public CurrencyAmount getLastyearDPEEarnings() {
		return lastyearDPEEarnings;
	}

	public void setLastyearDPEEarnings(CurrencyAmount lastyearDPEEarnings) {
		this.lastyearDPEEarnings = lastyearDPEEarnings;
	}

	public Date getOverrideIntoAgencyPoolEndDate() {
		return overrideIntoAgencyPoolEndDate;
	}

	public void setOverrideIntoAgencyPoolEndDate(Date overrideIntoAgencyPoolEndDate) {
		this.overrideIntoAgencyPoolEndDate = overrideIntoAgencyPoolEndDate;
	}

	public Date getOverrideIntoAgencyPoolStartDate() {
		return overrideIntoAgencyPoolStartDate;
	}

	public void setOverrideIntoAgencyPoolStartDate(Date overrideIntoAgencyPoolStartDate) {
		this.overrideIntoAgencyPoolStartDate = overrideIntoAgencyPoolStartDate;
	}

	public String getStopIntoPoolTransferComment() {
		return stopIntoPoolTransferComment;
	}

	public void setStopIntoPoolTransferComment(String stopIntoPoolTransferComment) {
		this.stopIntoPoolTransferComment = stopIntoPoolTransferComment;
	}

	public Boolean getStopIntoPoolTransfers() {
		return stopIntoPoolTransfers;
	}

	public void setStopIntoPoolTransfers(Boolean stopIntoPoolTransfers) {
		this.stopIntoPoolTransfers = stopIntoPoolTransfers;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// The classes must match exactly, so an instance of a subclass is never equal to this
		// class in either direction.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		// No super.equals call is needed, because the class extends only Object and these fields
		// are its whole state.
		AgencyPoolAccountDetailDTO other = (AgencyPoolAccountDetailDTO) obj;
		// Compares all nineteen fields with Objects.equals, so null equals null and null against a
		// value is unequal; the percentage, amount and date values are compared through their own
		// equals methods.
		return Objects.equals(derivedIntoAgencyPoolRate, other.derivedIntoAgencyPoolRate) && Objects.equals(effectiveIntoAgencyPoolRate, other.effectiveIntoAgencyPoolRate) && Objects.equals(overrideIntoPoolRate, other.overrideIntoPoolRate) && Objects.equals(poolDrawOption, other.poolDrawOption) && Objects.equals(poolDrawRateDerived, other.poolDrawRateDerived) && Objects.equals(poolDrawRateSelected, other.poolDrawRateSelected) && Objects.equals(requestedPaymentAmount, other.requestedPaymentAmount) && Objects.equals(tenure, other.tenure) && Objects.equals(closeAgencyPool, other.closeAgencyPool) && Objects.equals(currentAQC, other.currentAQC) && Objects.equals(currentPoolBalance, other.currentPoolBalance) && Objects.equals(futureOverrideIntoAgencyPoolEndDate, other.futureOverrideIntoAgencyPoolEndDate) && Objects.equals(futureOverrideIntoAgencyPoolRate, other.futureOverrideIntoAgencyPoolRate) && Objects.equals(futureOverrideIntoAgencyPoolStartDate, other.futureOverrideIntoAgencyPoolStartDate) && Objects.equals(lastyearDPEEarnings, other.lastyearDPEEarnings) && Objects.equals(overrideIntoAgencyPoolEndDate, other.overrideIntoAgencyPoolEndDate) && Objects.equals(overrideIntoAgencyPoolStartDate, other.overrideIntoAgencyPoolStartDate) && Objects.equals(stopIntoPoolTransferComment, other.stopIntoPoolTransferComment) && Objects.equals(stopIntoPoolTransfers, other.stopIntoPoolTransfers);
	}

	@Override
	public int hashCode() {
		// Hashes the same nineteen fields that equals compares, so equal holders hash alike;
		// through Objects.hash a null field adds 0 to the mix.
		return Objects.hash(derivedIntoAgencyPoolRate, effectiveIntoAgencyPoolRate, overrideIntoPoolRate, poolDrawOption, poolDrawRateDerived, poolDrawRateSelected, requestedPaymentAmount, tenure, closeAgencyPool, currentAQC, currentPoolBalance, futureOverrideIntoAgencyPoolEndDate, futureOverrideIntoAgencyPoolRate, futureOverrideIntoAgencyPoolStartDate, lastyearDPEEarnings, overrideIntoAgencyPoolEndDate, overrideIntoAgencyPoolStartDate, stopIntoPoolTransferComment, stopIntoPoolTransfers);
	}
}
