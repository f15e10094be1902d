// Stand-in for the core system (outside this program): the remote home of the money provision BPO.
package za.co.garvevan.ftx.domain.bpo;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home of the money provision BPO.
 */
public interface MoneyProvisionBPOHome extends EJBHome {

	MoneyProvisionBPO create() throws CreateException, RemoteException;
}
