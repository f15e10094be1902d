// Stand-in for the core system (outside this program): the local home of the account BPO.
package za.co.garvevan.account.domain.bpo;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home of the account BPO.
 */
public interface AccountBPOLocalHome extends EJBLocalHome {

	AccountBPOLocal create() throws CreateException;
}
