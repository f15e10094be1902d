/*
 * A serializable id and name, used in search criteria for both the entry types and the account
 * type; the id is a primitive long, so an unset id reads as 0, not null.
 */
package za.co.garvevan.dto.account;

import java.io.Serializable;

/**
 * An account entry type (or account type): its type oid and name.
 */
public class AccountEntryTypeDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private long accountEntryTypeId;
	private String accountEntryTypeName;

	public long getAccountEntryTypeId() {
		return accountEntryTypeId;
	}

	public void setAccountEntryTypeId(long accountEntryTypeId) {
		this.accountEntryTypeId = accountEntryTypeId;
	}

	public String getAccountEntryTypeName() {
		return accountEntryTypeName;
	}

	public void setAccountEntryTypeName(String accountEntryTypeName) {
		this.accountEntryTypeName = accountEntryTypeName;
	}
}
