package za.co.garvevan.dto.gui.request;

import java.io.Serializable;

/**
 * A fund code of policy information.
 */
public class FundCodeDTO implements Serializable {

	private static final long serialVersionUID = 1L;
}
