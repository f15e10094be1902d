// Stand-in for the core system (outside this program): the remote home of the financial transaction manager BPO.
package za.co.garvevan.ftx.domain.bpo;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home of the financial transaction manager BPO.
 */
public interface FtxManagerBPOHome extends EJBHome {

	FtxManagerBPO create() throws CreateException, RemoteException;
}
