package za.co.garvevan.dto.transaction;

import java.io.Serializable;

/**
 * The object a ManualSettle request maps to.
 */
public class SettleRequestDTO implements Serializable {

	private static final long serialVersionUID = 1L;
}
