// Stand-in for the core system (outside this program): the remote account BPO.
package za.co.garvevan.account.domain.bpo;

import java.rmi.RemoteException;
import java.util.Date;

import javax.ejb.EJBObject;

import za.co.garvevan.account.domain.vo.AccountEntryVO;
import za.co.garvevan.account.domain.vo.BalanceVO;
import za.co.garvevan.account.exception.AccountEntryNotFoundException;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.exceptions.application.ValidationChainedException;

/**
 * Reads accounts: the balance of an account at a date and single account entries.
 */
public interface AccountBPO extends EJBObject {

	/**
	 * The balance of the account as it stood at the date, or null when the account has none.
	 */
	BalanceVO getHistoricBalance(ApplicationContext context, ObjectReference account, Date date)
			throws ValidationChainedException, AccountEntryNotFoundException, RemoteException;

	AccountEntryVO getAccountEntry(ApplicationContext context, ObjectReference accountEntry)
			throws AccountEntryNotFoundException, ValidationChainedException, RemoteException;
}
