package za.co.garvevan.dto.request;

import java.io.Serializable;

/**
 * Outcome of loading request transactions from a file.
 */
public class RequestTransactionBulkLoadResponseDTO implements Serializable {

	private static final long serialVersionUID = 1L;
}
