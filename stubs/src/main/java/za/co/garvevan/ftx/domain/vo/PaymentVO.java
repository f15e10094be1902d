// Stand-in for the core system (outside this program): a payment.
package za.co.garvevan.ftx.domain.vo;

import java.io.Serializable;

/**
 * A payment made by the financial transaction component.
 */
public class PaymentVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
