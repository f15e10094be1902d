// Stand-in for the core system (outside this program): the remote home of the account BPO.
package za.co.garvevan.account.domain.bpo;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home of the account BPO.
 */
public interface AccountBPOHome extends EJBHome {

	AccountBPO create() throws CreateException, RemoteException;
}
