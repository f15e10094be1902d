// Stand-in for the core system (outside this program): the remote home of the specification manager BPO.
package za.co.garvevan.agreement.process;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home of the specification manager BPO.
 */
public interface SpecificationManagerBPOHome extends EJBHome {

	SpecificationManagerBPO create() throws CreateException, RemoteException;
}
