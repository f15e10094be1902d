package za.co.garvevan.dto.account;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * One account entry returned by an account entry search: the entry, its account and entry type,
 * the amount, whether it is a debit or a credit (DebitCreditEnumeration) and when it was posted.
 */
public class AccountEntryDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private long oid;
	private long accountId;
	private long typeId;
	private BigDecimal amount;
	private String currency;
	private int debitCredit;
	private Date postedDate;

	public long getOid() {
		return oid;
	}

	public void setOid(long oid) {
		this.oid = oid;
	}

	public long getAccountId() {
		return accountId;
	}

	public void setAccountId(long accountId) {
		this.accountId = accountId;
	}

	public long getTypeId() {
		return typeId;
	}

	public void setTypeId(long typeId) {
		this.typeId = typeId;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public int getDebitCredit() {
		return debitCredit;
	}

	public void setDebitCredit(int debitCredit) {
		this.debitCredit = debitCredit;
	}

	public Date getPostedDate() {
		return postedDate;
	}

	public void setPostedDate(Date postedDate) {
		this.postedDate = postedDate;
	}
}
