package za.co.garvevan.dto.transaction;

import java.io.Serializable;
import java.math.BigDecimal;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.converters.annotations.Request;
import za.co.garvevan.interfaces.converters.annotations.RequestProperty;

/**
 * The object a ProcessAdvance request maps to: the amount advanced, which the advance's rules limit.
 */
@Request
public class ProcessAdvanceRequestDTO implements Serializable {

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
