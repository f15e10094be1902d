package za.co.garvevan.dto.transaction;

import java.io.Serializable;

/**
 * The object a ProcessVariableEarningsOrDeductions request maps to.
 */
public class VEDTransactionDTO implements Serializable {

	private static final long serialVersionUID = 1L;
}
