// Stand-in for the core system (outside this program): remote home of its party manager.
package za.co.garvevan.party.process.partymanager;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home of the party manager.
 */
public interface PartyManagerHome extends EJBHome {

	PartyManager create() throws CreateException, RemoteException;
}
