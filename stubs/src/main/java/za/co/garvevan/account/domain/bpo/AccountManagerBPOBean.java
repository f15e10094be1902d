// Stand-in for the core system (outside this program): its account manager BPO, on the ACCOUNT tables.
package za.co.garvevan.account.domain.bpo;

import javax.ejb.RemoteHome;
import javax.ejb.Stateless;

import za.co.garvevan.account.domain.vo.AccountVO;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.exceptions.ExceptionUtils;
import za.co.garvevan.exceptions.application.ValidationChainedException;
import za.co.garvevan.stubs.core.Db;

/**
 * Reads accounts by reference.
 */
@Stateless
@RemoteHome(AccountManagerBPOHome.class)
public class AccountManagerBPOBean {

	/**
	 * The stored account; ValidationChainedException when the reference names none.
	 */
	public AccountVO getAccount(ApplicationContext context, ObjectReference account) throws ValidationChainedException {
		if (Db.longs("SELECT OID FROM ACCOUNT.ACCOUNT WHERE OID = ?", account.getObjectOid()).isEmpty()) {
			throw new ValidationChainedException("No account " + account.getObjectOid(), 0, ExceptionUtils.ERROR);
		}
		return new AccountVO();
	}
}
