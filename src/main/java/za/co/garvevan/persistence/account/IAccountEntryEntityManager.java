package za.co.garvevan.persistence.account;

import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.dto.account.AccountEntryDTO;
import za.co.garvevan.dto.account.AccountEntrySelectionCriteriaDTO;

/**
 * Finder of account entries.
 */
@Local
public interface IAccountEntryEntityManager {
	/**
	 * The account entries of the selected account and entry types between the dates of the criteria.
	 */
	List<AccountEntryDTO> getAllReturnedAccountEntries(AccountEntrySelectionCriteriaDTO criteria);
}
