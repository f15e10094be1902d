package za.co.garvevan.dto.transaction;

import java.io.Serializable;

/**
 * A request transaction as the transaction screens show it.
 */
public class RequestTransactionDTO implements Serializable {

	private static final long serialVersionUID = 1L;
}
