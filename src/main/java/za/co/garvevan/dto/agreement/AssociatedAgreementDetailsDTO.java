/*
 * Carries one associated agreement link: the other agreement's number, the percentage it shares,
 * the commission kind, and the period from startDate to endDate. Plain setters and getters hold
 * each value as given, and equals and hashCode compare all five fields.
 */
package za.co.garvevan.dto.agreement;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;
import za.co.garvevan.common.domain.Percentage;
import za.co.garvevan.dto.agreement.properties.CommissionKindsDTO;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.converters.annotations.GuiRequestProperty;

/**
 * Associated agreement details data, as the business tier passes it between screens, converters
 * and managers.
 */
public class AssociatedAgreementDetailsDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * A primitive, so an unset link reads as 0 rather than null.
	 */
	private long associatedAgreement;
	private Percentage associatedPercentage;
	/**
	 * Of the five fields, only the commission kind carries the GUI request marking, and it is tied
	 * to the MaintainAssociatedAgreements request kind.
	 */
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainAssociatedAgreements })
	private CommissionKindsDTO commissionKind;
	/**
	 * The setters store the caller's Date objects themselves, so changing a Date after passing it
	 * in also changes this object and its hash.
	 */
	private Date endDate;
	private Date startDate;

	public long getAssociatedAgreement() {
		return associatedAgreement;
	}

	public void setAssociatedAgreement(long associatedAgreement) {
		this.associatedAgreement = associatedAgreement;
	}

	public Percentage getAssociatedPercentage() {
		return associatedPercentage;
	}

	public void setAssociatedPercentage(Percentage associatedPercentage) {
		this.associatedPercentage = associatedPercentage;
	}

	public CommissionKindsDTO getCommissionKind() {
		return commissionKind;
	}

	public void setCommissionKind(CommissionKindsDTO commissionKind) {
		this.commissionKind = commissionKind;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		AssociatedAgreementDetailsDTO other = (AssociatedAgreementDetailsDTO) obj;
		// associatedAgreement is boxed for Objects.equals, so equal numbers compare equal. The
		// percentage and the commission kind compare through their own equals.
		return Objects.equals(associatedAgreement, other.associatedAgreement) && Objects.equals(associatedPercentage, other.associatedPercentage) && Objects.equals(commissionKind, other.commissionKind) && Objects.equals(endDate, other.endDate) && Objects.equals(startDate, other.startDate);
	}

	@Override
	public int hashCode() {
		return Objects.hash(associatedAgreement, associatedPercentage, commissionKind, endDate, startDate);
	}
}
