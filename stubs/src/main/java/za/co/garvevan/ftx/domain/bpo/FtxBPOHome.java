// Stand-in for the core system (outside this program): the remote home of the financial transaction BPO.
package za.co.garvevan.ftx.domain.bpo;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home of the core's financial transaction BPO; the business tier holds it but calls nothing on it.
 */
public interface FtxBPOHome extends EJBHome {

	/**
	 * The container needs a create method to deploy the bean behind the home.
	 */
	FtxBPO create() throws CreateException, RemoteException;
}
