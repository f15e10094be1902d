// Stand-in for the core system (outside this program): the balance of an account.
package za.co.garvevan.account.domain.vo;

import java.io.Serializable;

import za.co.garvevan.account.domain.enumeration.DebitCreditEnumeration;
import za.co.garvevan.common.domain.CurrencyAmount;

/**
 * The balance of an account at a date: its amount and whether it is a debit or a credit.
 */
public class BalanceVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private CurrencyAmount amount;
	private DebitCreditEnumeration debitCreditIndicator;

	public CurrencyAmount getAmount() {
		return amount;
	}

	public void setAmount(CurrencyAmount amount) {
		this.amount = amount;
	}

	public DebitCreditEnumeration getDebitCreditIndicator() {
		return debitCreditIndicator;
	}

	public void setDebitCreditIndicator(DebitCreditEnumeration debitCreditIndicator) {
		this.debitCreditIndicator = debitCreditIndicator;
	}
}
