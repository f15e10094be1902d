// Stand-in for the core system (outside this program): the local home of the request domain object.
package za.co.garvevan.agreement.domain.actual;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home of the core's request domain object; the business tier holds it but calls nothing on it.
 */
public interface RequestDOLocalHome extends EJBLocalHome {

	/**
	 * The container needs a create method to deploy the bean behind the home.
	 */
	RequestDOLocal create() throws CreateException;
}
