// Stand-in for the core system (outside this program): remote view of its type manager.
package za.co.garvevan.common.type;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBObject;

import za.co.garvevan.common.domain.TypeVO;
import za.co.garvevan.common.exceptions.ServiceNotFoundException;
import za.co.garvevan.exceptions.system.EjbFinderSystemException;

/**
 * Reads the core's type catalogue: one type by oid or by name, and the oids of all subtypes of a
 * type.
 */
public interface TypeManagerInterfaceBPO extends EJBObject {

	TypeVO getType(long typeOid) throws RemoteException, EjbFinderSystemException, ServiceNotFoundException;

	TypeVO getType(String typeName) throws RemoteException, EjbFinderSystemException, ServiceNotFoundException;

	List<Long> getAllSubTypeOids(long typeOid) throws RemoteException, EjbFinderSystemException, ServiceNotFoundException;
}
