// Stand-in for the core system (outside this program): an account.
package za.co.garvevan.account.domain.vo;

import java.io.Serializable;

/**
 * An account of the account component.
 */
public class AccountVO implements Serializable {

	private static final long serialVersionUID = 1L;
}
