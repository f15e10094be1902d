package za.co.garvevan.dto.transaction;

import java.io.Serializable;

/**
 * A commission calculation of policy information.
 */
public class PolicyInfoCommissionCalculationDTO implements Serializable {

	private static final long serialVersionUID = 1L;
}
