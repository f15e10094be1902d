package za.co.garvevan.dto.transaction;

import java.io.Serializable;

/**
 * The object a ProcessAdvance request maps to.
 */
public class ProcessAdvanceRequestDTO implements Serializable {

	private static final long serialVersionUID = 1L;
}
