// Stand-in for the core system (outside this program): the local account BPO.
package za.co.garvevan.account.domain.bpo;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

import za.co.garvevan.account.domain.vo.AccountSearchCriteriaVO;
import za.co.garvevan.common.domain.ApplicationContext;

/**
 * Searches account entries (local view of the account BPO).
 */
public interface AccountBPOLocal extends EJBLocalObject {

	/**
	 * The AccountEntryVOs that meet the criteria; empty when none does.
	 */
	Collection findAccountEntryVOs(ApplicationContext context, AccountSearchCriteriaVO criteria);
}
