/*
 * Carries one entry of the list that DPEFaisAnnualDiscDTO holds: a description, a CurrencyAmount
 * and an int commission kind. They are set either at once through the three-argument constructor
 * or one by one after the no-argument one, and all three take part in equals and hashCode.
 */
package za.co.garvevan.dto.contracting.faisannualdisc;

import java.io.Serializable;
import java.util.Objects;
import za.co.garvevan.common.domain.CurrencyAmount;

/**
 * DPE Fais Annual Data data, as the business tier passes it between screens, converters and
 * managers.
 */
public class DPEFaisAnnualData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String description;
	private CurrencyAmount amount;
	private int commissionKind;

	/**
	 * Leaves description and amount null and commissionKind 0 until the setters run.
	 */
	public DPEFaisAnnualData() {
	}

	public DPEFaisAnnualData(String description, CurrencyAmount amount, int commissionKind) {
		this.description = description;
		this.amount = amount;
		this.commissionKind = commissionKind;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public CurrencyAmount getAmount() {
		return amount;
	}

	public void setAmount(CurrencyAmount amount) {
		this.amount = amount;
	}

	public int getCommissionKind() {
		return commissionKind;
	}

	public void setCommissionKind(int commissionKind) {
		this.commissionKind = commissionKind;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		DPEFaisAnnualData other = (DPEFaisAnnualData) obj;
		// commissionKind is boxed to Integer for Objects.equals, which then compares the values,
		// so 3 and 3 match; amount relies on CurrencyAmount's own equals.
		return Objects.equals(description, other.description) && Objects.equals(amount, other.amount) && Objects.equals(commissionKind, other.commissionKind);
	}

	@Override
	public int hashCode() {
		// Objects.hash boxes commissionKind the same way, so objects that are equal hash alike.
		return Objects.hash(description, amount, commissionKind);
	}
}
