/*
 * Fifth level of the DPE message: holds the Amount element, whose mixed content carries the value.
 */
package za.co.garvevan.oyl.dpe;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A pre-transaction with its amount.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PreTransaction", propOrder = {"amount"})
public class PreTransaction {

	// Amount is also a root element, so it can be marshalled on its own.
	@XmlElement(name = "Amount")
	private Amount amount;

	public Amount getAmount() {
		return amount;
	}

	public void setAmount(Amount amount) {
		this.amount = amount;
	}
}
