// Stand-in for the core system (outside this program): the remote home of the agreement BPO.
package za.co.garvevan.agreement.process;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home of the agreement BPO.
 */
public interface AgreementBPOHome extends EJBHome {

	AgreementBPO create() throws CreateException, RemoteException;
}
