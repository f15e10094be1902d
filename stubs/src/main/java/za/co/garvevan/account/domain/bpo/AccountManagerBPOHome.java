// Stand-in for the core system (outside this program): the remote home of the account manager BPO.
package za.co.garvevan.account.domain.bpo;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home of the account manager BPO.
 */
public interface AccountManagerBPOHome extends EJBHome {

	AccountManagerBPO create() throws CreateException, RemoteException;
}
