package za.co.garvevan.dto.transaction;

import java.io.Serializable;
import java.math.BigDecimal;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.converters.annotations.Request;
import za.co.garvevan.interfaces.converters.annotations.RequestProperty;

/**
 * The object a ProcessVariableEarningsOrDeductions request maps to: the amount earned or deducted,
 * which the request's rules limit.
 */
@Request
public class VEDTransactionDTO implements Serializable {

	private static final long serialVersionUID = 1L;
	@RequestProperty(PropertyKindType.Amount)
	private BigDecimal amount;

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}
}
