/*
 * Holds the choices of an account entry search as a serializable bean: a from and to date, a list
 * of entry types and one account type. Each field starts null, and the setters keep the given
 * objects and list as passed, so the caller and this bean share them.
 */
package za.co.garvevan.dto.account;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Criteria of an account entry search: the period, the entry types and the account type chosen.
 */
public class AccountEntrySelectionCriteriaDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date fromDate;
	private Date toDate;
	private List<AccountEntryTypeDTO> selectedAccountEntryTypeList;
	/**
	 * The account type uses the same AccountEntryTypeDTO shape as the entry types, holding its id
	 * and name.
	 */
	private AccountEntryTypeDTO selectedAccountTypeRole;

	public Date getFromDate() {
		return fromDate;
	}

	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
	}

	public Date getToDate() {
		return toDate;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public List<AccountEntryTypeDTO> getSelectedAccountEntryTypeList() {
		return selectedAccountEntryTypeList;
	}

	public void setSelectedAccountEntryTypeList(List<AccountEntryTypeDTO> selectedAccountEntryTypeList) {
		this.selectedAccountEntryTypeList = selectedAccountEntryTypeList;
	}

	public AccountEntryTypeDTO getSelectedAccountTypeRole() {
		return selectedAccountTypeRole;
	}

	public void setSelectedAccountTypeRole(AccountEntryTypeDTO selectedAccountTypeRole) {
		this.selectedAccountTypeRole = selectedAccountTypeRole;
	}
}
