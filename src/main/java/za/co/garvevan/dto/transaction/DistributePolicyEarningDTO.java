package za.co.garvevan.dto.transaction;

import java.io.Serializable;

/**
 * The object a DistributePolicyEarning request maps to.
 */
public class DistributePolicyEarningDTO implements Serializable {

	private static final long serialVersionUID = 1L;
}
