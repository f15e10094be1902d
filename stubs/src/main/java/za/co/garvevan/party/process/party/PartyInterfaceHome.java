// Stand-in for the core system (outside this program): remote home of its party interface.
package za.co.garvevan.party.process.party;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home of the party interface.
 */
public interface PartyInterfaceHome extends EJBHome {

	PartyInterface create() throws CreateException, RemoteException;
}
