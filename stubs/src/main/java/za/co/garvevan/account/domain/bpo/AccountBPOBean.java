// Stand-in for the core system (outside this program): its account BPO (remote and local view), on the ACCOUNT tables.
package za.co.garvevan.account.domain.bpo;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.ejb.LocalHome;
import javax.ejb.RemoteHome;
import javax.ejb.Stateless;

import za.co.garvevan.account.domain.enumeration.DebitCreditEnumeration;
import za.co.garvevan.account.domain.vo.AccountEntryVO;
import za.co.garvevan.account.domain.vo.AccountSearchCriteriaVO;
import za.co.garvevan.account.domain.vo.BalanceVO;
import za.co.garvevan.account.exception.AccountEntryNotFoundException;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.CurrencyAmount;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.common.enums.CurrencyEnum;
import za.co.garvevan.database.FastLaneQuery;
import za.co.garvevan.exceptions.ExceptionUtils;
import za.co.garvevan.stubs.core.Db;

/**
 * Reads accounts: the balance of an account at a date (credits less debits posted up to it), single
 * account entries and the entries that meet search criteria.
 */
@Stateless
@RemoteHome(AccountBPOHome.class)
@LocalHome(AccountBPOLocalHome.class)
public class AccountBPOBean {

	private static final String ENTRY = "SELECT POSTEDDATE FROM ACCOUNT.ACCOUNTENTRY WHERE ";

	/**
	 * The balance of the account at the date, or null when no entry was posted to it by then;
	 * AccountEntryNotFoundException when the account is not stored.
	 */
	public BalanceVO getHistoricBalance(ApplicationContext context, ObjectReference account, Date date) throws AccountEntryNotFoundException {
		if (Db.longs("SELECT OID FROM ACCOUNT.ACCOUNT WHERE OID = ?", account.getObjectOid()).isEmpty()) {
			throw new AccountEntryNotFoundException("No account " + account.getObjectOid(), 0, ExceptionUtils.ERROR);
		}
		return Db.first("SELECT SUM(CASE WHEN DEBITCREDIT_ID = ? THEN AMOUNT ELSE -AMOUNT END), MAX(CURRENCY) FROM ACCOUNT.ACCOUNTENTRY "
				+ "WHERE ACCOUNT_ID = ? AND POSTEDDATE <= ? HAVING COUNT(*) > 0", rs -> {
					BigDecimal sum = rs.getBigDecimal(1);
					BalanceVO balance = new BalanceVO();
					balance.setAmount(new CurrencyAmount(sum.abs(), CurrencyEnum.valueOf(rs.getString(2))));
					balance.setDebitCreditIndicator(sum.signum() < 0 ? DebitCreditEnumeration.DEBIT : DebitCreditEnumeration.CREDIT);
					return balance;
				}, DebitCreditEnumeration._CREDIT, account.getObjectOid(), date);
	}

	public AccountEntryVO getAccountEntry(ApplicationContext context, ObjectReference accountEntry) throws AccountEntryNotFoundException {
		AccountEntryVO ret = Db.first(ENTRY + "OID = ?", AccountBPOBean::entry, accountEntry.getObjectOid());
		if (ret == null) {
			throw new AccountEntryNotFoundException("No account entry " + accountEntry.getObjectOid(), 0, ExceptionUtils.ERROR);
		}
		return ret;
	}

	/**
	 * The entries of the account ("ACCOUNT_OBJ_REF") of the types ("ACCOUNT_ENTRY_TYPES_LIST") posted
	 * from "DATE_FROM" up to "DATE_TO", in the order they were posted; a criterion not set does not
	 * restrict.
	 */
	public Collection<AccountEntryVO> findAccountEntryVOs(ApplicationContext context, AccountSearchCriteriaVO criteria) {
		StringBuilder where = new StringBuilder("ACCOUNT_ID = ?");
		List<Object> params = new ArrayList<Object>();
		params.add(((ObjectReference) criteria.get("ACCOUNT_OBJ_REF")).getObjectOid());
		List<?> types = (List<?>) criteria.get("ACCOUNT_ENTRY_TYPES_LIST");
		if (types != null) {
			where.append(types.isEmpty() ? " AND 1 = 0" : " AND TYPE_ID IN (" + FastLaneQuery.markers(types.size()) + ")");
			params.add(types);
		}
		if (criteria.get("DATE_FROM") != null) {
			where.append(" AND POSTEDDATE >= ?");
			params.add(criteria.get("DATE_FROM"));
		}
		if (criteria.get("DATE_TO") != null) {
			where.append(" AND POSTEDDATE <= ?");
			params.add(criteria.get("DATE_TO"));
		}
		return Db.list(ENTRY + where + " ORDER BY POSTEDDATE, OID", AccountBPOBean::entry, params.toArray());
	}

	private static AccountEntryVO entry(ResultSet rs) throws SQLException {
		AccountEntryVO ret = new AccountEntryVO();
		ret.setPostedDate(Db.date(rs, "POSTEDDATE"));
		return ret;
	}
}
