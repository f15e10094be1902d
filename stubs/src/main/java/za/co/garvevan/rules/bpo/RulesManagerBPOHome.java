// Stand-in for the core system (outside this program): remote home of its rules manager.
package za.co.garvevan.rules.bpo;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home of the rules manager.
 */
public interface RulesManagerBPOHome extends EJBHome {

	RulesManagerBPO create() throws CreateException, RemoteException;
}
