/*
 * Extends the general incentive detail with an establish allowance amount and two flags, settle
 * and stop payment. All three are added to equality and hashing after the parent's fields.
 */
package za.co.garvevan.dto.agreement;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * Establish allowance data, as the business tier passes it between screens, converters and
 * managers.
 */
public class EstablishAllowanceDTO extends IncentiveDetailDTO {
	private static final long serialVersionUID = 1L;
	/**
	 * The amount compares with its scale, so 500 and 500.00 differ.
	 */
	private BigDecimal establishAllowanceAmt;
	/**
	 * Both flags are boxed Booleans, so each has three states: true, false, or unset as null.
	 * equals keeps null apart from false.
	 */
	private Boolean settleFlag;
	private Boolean stopPayment;

	public BigDecimal getEstablishAllowanceAmt() {
		return establishAllowanceAmt;
	}

	public void setEstablishAllowanceAmt(BigDecimal establishAllowanceAmt) {
		this.establishAllowanceAmt = establishAllowanceAmt;
	}

	public Boolean getSettleFlag() {
		return settleFlag;
	}

	public void setSettleFlag(Boolean settleFlag) {
		this.settleFlag = settleFlag;
	}

	public Boolean getStopPayment() {
		return stopPayment;
	}

	public void setStopPayment(Boolean stopPayment) {
		this.stopPayment = stopPayment;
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
		EstablishAllowanceDTO other = (EstablishAllowanceDTO) obj;
		return Objects.equals(establishAllowanceAmt, other.establishAllowanceAmt) && Objects.equals(settleFlag, other.settleFlag) && Objects.equals(stopPayment, other.stopPayment);
	}

	@Override
	public int hashCode() {
		return Objects.hash(super.hashCode(), establishAllowanceAmt, settleFlag, stopPayment);
	}
}
