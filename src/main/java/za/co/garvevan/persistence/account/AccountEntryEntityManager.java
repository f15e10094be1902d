package za.co.garvevan.persistence.account;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.Stateless;
import javax.sql.DataSource;

import za.co.garvevan.database.FastLaneQuery;
import za.co.garvevan.dto.account.AccountEntryDTO;
import za.co.garvevan.dto.account.AccountEntrySelectionCriteriaDTO;
import za.co.garvevan.dto.account.AccountEntryTypeDTO;

/**
 * Finds the entries of the core's accounts (ACCOUNT.ACCOUNT, ACCOUNT.ACCOUNTENTRY).
 */
@Stateless
public class AccountEntryEntityManager implements IAccountEntryEntityManager {

	@Resource(name = "AccountDatasource")
	private DataSource dataSource;

	/**
	 * The entries of the selected entry types (all when none is selected) on the accounts of the
	 * selected account type, posted on the days of the criteria, in the order they were posted.
	 */
	@Override
	public List<AccountEntryDTO> getAllReturnedAccountEntries(AccountEntrySelectionCriteriaDTO criteria) {
		List<Object> values = new ArrayList<Object>();
		StringBuilder sql = new StringBuilder("select e.OID, e.ACCOUNT_ID, e.TYPE_ID, e.AMOUNT, e.CURRENCY, e.DEBITCREDIT_ID as debitCredit, e.POSTEDDATE"
				+ " from ACCOUNT.ACCOUNTENTRY e join ACCOUNT.ACCOUNT a on a.OID = e.ACCOUNT_ID").append(FastLaneQuery.where(values, false, "a.TYPE_ID = ?",
				criteria.getSelectedAccountTypeRole() == null ? null : criteria.getSelectedAccountTypeRole().getAccountEntryTypeId(),
				"cast(e.POSTEDDATE as date) >= ?", FastLaneQuery.day(criteria.getFromDate()),
				"cast(e.POSTEDDATE as date) <= ?", FastLaneQuery.day(criteria.getToDate())));
		List<AccountEntryTypeDTO> types = criteria.getSelectedAccountEntryTypeList();
		if (types != null && !types.isEmpty()) {
			sql.append(values.isEmpty() ? " where" : " and").append(" e.TYPE_ID in (").append(FastLaneQuery.markers(types.size())).append(")");
			for (AccountEntryTypeDTO type : types) {
				values.add(type.getAccountEntryTypeId());
			}
		}
		return FastLaneQuery.list(dataSource, AccountEntryDTO.class, sql.append(" order by e.POSTEDDATE, e.OID").toString(), values.toArray());
	}
}
