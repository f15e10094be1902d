/*
 * Holds a distribution detail version oid, its factor and a payment schedule version oid, all as
 * nullable objects that start null.
 */
package za.co.garvevan.dto.gui.templates;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * The factor and payment schedule version of a distribution detail version of a template.
 */
public class DpeDistributionDetailDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long distributiondetailversionoid;
	/**
	 * A BigDecimal keeps the factor exact in decimal, so 0.1 stays 0.1, unlike the float factor in
	 * DistributionKindGroupRatesDTO.
	 */
	private BigDecimal factor;
	/**
	 * This oid is a BigInteger while the detail version oid is a Long, so comparing or copying
	 * between the two needs a type conversion.
	 */
	private BigInteger paymentscheduleversionoid;

	public Long getDistributiondetailversionoid() {
		return distributiondetailversionoid;
	}

	public void setDistributiondetailversionoid(Long distributiondetailversionoid) {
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
