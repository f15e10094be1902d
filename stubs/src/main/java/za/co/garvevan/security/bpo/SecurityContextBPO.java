// Stand-in for the core system (outside this program): remote view of its security context.
package za.co.garvevan.security.bpo;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import za.co.garvevan.security.UserSecurityProfile;
import za.co.garvevan.security.exceptions.SecurityException;

/**
 * Answers the security profile of the user on whose behalf the call runs.
 */
public interface SecurityContextBPO extends EJBObject {

	UserSecurityProfile getUserSecurityProfile() throws RemoteException, SecurityException;
}
