// Stand-in for the core system (outside this program): remote home of its party role manager.
package za.co.garvevan.party.process.partyrole;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home of the party role manager.
 */
public interface PartyRoleManagerHome extends EJBHome {

	PartyRoleManager create() throws CreateException, RemoteException;
}
