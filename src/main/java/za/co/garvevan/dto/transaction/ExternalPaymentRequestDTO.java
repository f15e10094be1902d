package za.co.garvevan.dto.transaction;

import java.io.Serializable;

/**
 * The object a ProcessExternalPayments request maps to.
 */
public class ExternalPaymentRequestDTO implements Serializable {

	private static final long serialVersionUID = 1L;
}
