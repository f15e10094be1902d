// Stand-in for the core system (outside this program): remote home of its type manager.
package za.co.garvevan.common.type;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote home of the type manager, also bound as "ejb/common/TypeManagerInterfaceBPOHome".
 */
public interface TypeManagerInterfaceBPOHome extends EJBHome {

	TypeManagerInterfaceBPO create() throws CreateException, RemoteException;
}
