package za.co.garvevan.dto.account;

import java.io.Serializable;

/**
 * A distributed policy earning linked to a future earning money provision element.
 */
public class DpeMpeDTO implements Serializable {

	private static final long serialVersionUID = 1L;
}
