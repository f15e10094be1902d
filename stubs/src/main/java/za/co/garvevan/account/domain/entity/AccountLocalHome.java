// Stand-in for the core system (outside this program): the local home of the account entity.
package za.co.garvevan.account.domain.entity;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home of the core's account entity; the business tier holds it but calls nothing on it.
 */
public interface AccountLocalHome extends EJBLocalHome {

	/**
	 * The container needs a create method to deploy the bean behind the home.
	 */
	AccountLocal create() throws CreateException;
}
