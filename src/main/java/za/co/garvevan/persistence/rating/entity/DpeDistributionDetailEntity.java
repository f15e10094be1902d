/*
 * Maps one row of RATING.DPE_DISTRIBUTION_DETAIL, keyed by distributiondetailversionoid, holding a
 * factor and a payment-schedule oid.
 */
package za.co.garvevan.persistence.rating.entity;

import java.math.BigDecimal;
import java.math.BigInteger;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The factor and payment schedule of one distribution detail version.
 */
@Entity
@Table(name = "DPE_DISTRIBUTION_DETAIL", schema = "RATING")
public class DpeDistributionDetailEntity {
	/**
	 * DpeDistributionVersionEntity stores a long distributionDetailVersionOid, but neither class
	 * declares a relation, so joining the two is left to queries.
	 */
	@Id
	private long distributiondetailversionoid;
	private BigDecimal factor;
	/**
	 * BigInteger can hold values beyond the range of long. Converting it with longValueExact
	 * throws ArithmeticException when the value does not fit.
	 */
	private BigInteger paymentscheduleversionoid;

	public long getDistributiondetailversionoid() {
		return distributiondetailversionoid;
	}

	public void setDistributiondetailversionoid(long distributiondetailversionoid) {
		this.distributiondetailversionoid = distributiondetailversionoid;
	}

	public BigDecimal getFactor() {
		return factor;
	}

	public void setFactor(BigDecimal factor) {
		this.factor = factor;
	}

	public BigInteger getPaymentscheduleversionoid() {
		return paymentscheduleversionoid;
	}

	public void setPaymentscheduleversionoid(BigInteger paymentscheduleversionoid) {
		this.paymentscheduleversionoid = paymentscheduleversionoid;
	}
}
