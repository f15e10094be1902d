/*
 * Describes one distribution line as a kind, a factor and a payment schedule, set through the
 * constructor or setters and compared on all three.
 */
package za.co.garvevan.dto.agreement.properties;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

/**
 * Distribution detail data, as the business tier passes it between screens, converters and
 * managers.
 */
public class DistributionDetailDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	private String distributionKind;
	/**
	 * BigDecimal keeps its scale, and equality depends on it: factors 0.5 and 0.50 are unequal and
	 * usually hash differently.
	 */
	private BigDecimal factor;
	/**
	 * Kind and schedule are free strings; nothing here checks them against a list of allowed
	 * values.
	 */
	private String paymentSchedule;

	public DistributionDetailDTO() {
	}

	public DistributionDetailDTO(String distributionKind, BigDecimal factor, String paymentSchedule) {
		this.distributionKind = distributionKind;
		this.factor = factor;
		this.paymentSchedule = paymentSchedule;
	}

	public String getDistributionKind() {
		return distributionKind;
	}

	public void setDistributionKind(String distributionKind) {
		this.distributionKind = distributionKind;
	}

	public BigDecimal getFactor() {
		return factor;
	}

	public void setFactor(BigDecimal factor) {
		this.factor = factor;
	}

	public String getPaymentSchedule() {
		return paymentSchedule;
	}

	public void setPaymentSchedule(String paymentSchedule) {
		this.paymentSchedule = paymentSchedule;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		DistributionDetailDTO other = (DistributionDetailDTO) obj;
		return Objects.equals(distributionKind, other.distributionKind) && Objects.equals(factor, other.factor) && Objects.equals(paymentSchedule, other.paymentSchedule);
	}

	@Override
	public int hashCode() {
		// Objects.hash folds the three in order, so for kind k, factor f and schedule s the result
		// is 31 * (31 * (31 + h(k)) + h(f)) + h(s), with a null adding 0.
		return Objects.hash(distributionKind, factor, paymentSchedule);
	}
}
