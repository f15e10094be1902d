// Stand-in for the core system (outside this program): remote home of its security context.
package za.co.garvevan.security.bpo;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home of the security context.
 */
public interface SecurityContextBPOHome extends EJBHome {

	SecurityContextBPO create() throws CreateException, RemoteException;
}
