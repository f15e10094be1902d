// Stand-in for the core system (outside this program): remote home of its role player manager.
package za.co.garvevan.party.process.roleplayer;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home of the role player manager, also bound as
 * "ejb/za/co/garvevan/party/process/roleplayer/RolePlayerManager".
 */
public interface RolePlayerManagerHome extends EJBHome {

	RolePlayerManager create() throws CreateException, RemoteException;
}
