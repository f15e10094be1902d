// Stand-in for the core system (outside this program): the remote home of the agreement manager BPO.
package za.co.garvevan.agreement.process;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home of the agreement manager BPO.
 */
public interface AgreementManagerBPOHome extends EJBHome {

	AgreementManagerBPO create() throws CreateException, RemoteException;
}
