package za.co.garvevan.dto.account;

import java.io.Serializable;

/**
 * One account entry returned by an account entry search.
 */
public class AccountEntryDTO implements Serializable {

	private static final long serialVersionUID = 1L;
}
