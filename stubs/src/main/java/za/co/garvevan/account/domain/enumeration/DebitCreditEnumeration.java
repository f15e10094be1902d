// Stand-in for the core system (outside this program): whether an amount is a debit or a credit.
package za.co.garvevan.account.domain.enumeration;

import java.io.Serializable;

/**
 * Debit or credit: an int code (the _ constants) and a constant object for each.
 */
public final class DebitCreditEnumeration implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int _DEBIT = 1;
	public static final int _CREDIT = 2;

	public static final DebitCreditEnumeration DEBIT = new DebitCreditEnumeration(_DEBIT, "Debit");
	public static final DebitCreditEnumeration CREDIT = new DebitCreditEnumeration(_CREDIT, "Credit");

	private final int value;

	private final String description;

	private DebitCreditEnumeration(int value, String description) {
		this.value = value;
		this.description = description;
	}

	public int getValue() {
		return value;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public String toString() {
		return description;
	}
}
