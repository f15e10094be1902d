/*
 * Extends the general incentive detail with GEP values: an amount, a number of months, a
 * do-not-pay flag, and a string recording whether an amount exists. These are added to the
 * parent's equality and hash.
 */
package za.co.garvevan.dto.agreement;

import java.util.Objects;

/**
 * GEP Incentive data, as the business tier passes it between screens, converters and managers.
 */
public class GEPIncentiveDTO extends IncentiveDetailDTO {
	private static final long serialVersionUID = 1L;
	/**
	 * The amount is a nullable Long, while the months are a plain int that starts at 0, so only
	 * the amount can show that it was never set.
	 */
	private Long gepAmount;
	private int gepMonths;
	private boolean doNotPayInd;
	/**
	 * Kept as text, and not checked against gepAmount here.
	 */
	private String gepAmountExist;

	public Long getGepAmount() {
		return gepAmount;
	}

	public void setGepAmount(Long gepAmount) {
		this.gepAmount = gepAmount;
	}

	public int getGepMonths() {
		return gepMonths;
	}

	public void setGepMonths(int gepMonths) {
		this.gepMonths = gepMonths;
	}

	public boolean isDoNotPayInd() {
		return doNotPayInd;
	}

	public void setDoNotPayInd(boolean doNotPayInd) {
		this.doNotPayInd = doNotPayInd;
	}

	public String getGepAmountExist() {
		return gepAmountExist;
	}

	public void setGepAmountExist(String gepAmountExist) {
		this.gepAmountExist = gepAmountExist;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		if (!super.equals(obj)) {
			return false;
		}
		GEPIncentiveDTO other = (GEPIncentiveDTO) obj;
		return Objects.equals(gepAmount, other.gepAmount) && Objects.equals(gepMonths, other.gepMonths) && Objects.equals(doNotPayInd, other.doNotPayInd) && Objects.equals(gepAmountExist, other.gepAmountExist);
	}

	@Override
	public int hashCode() {
		return Objects.hash(super.hashCode(), gepAmount, gepMonths, doNotPayInd, gepAmountExist);
	}
}
