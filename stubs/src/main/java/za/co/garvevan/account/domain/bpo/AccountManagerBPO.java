// Stand-in for the core system (outside this program): the remote account manager BPO.
package za.co.garvevan.account.domain.bpo;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import za.co.garvevan.account.domain.vo.AccountVO;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.exceptions.application.ValidationChainedException;

/**
 * Reads accounts by reference.
 */
public interface AccountManagerBPO extends EJBObject {

	AccountVO getAccount(ApplicationContext context, ObjectReference account)
			throws ValidationChainedException, RemoteException;
}
