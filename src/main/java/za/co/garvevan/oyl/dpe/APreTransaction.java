/*
 * Holds the single PreTransaction element of an earnings request, sitting between
 * DistributePolicyEarningsRequest and PreTransaction in the message tree.
 */
package za.co.garvevan.oyl.dpe;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Holder of the pre-transaction of an earnings request.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "APreTransaction", propOrder = {"preTransaction"})
public class APreTransaction {

	// JAXB binds this field directly, so the element name comes from here and not from the getter;
	// a null value leaves the element out.
	@XmlElement(name = "PreTransaction")
	private PreTransaction preTransaction;

	public PreTransaction getPreTransaction() {
		return preTransaction;
	}

	public void setPreTransaction(PreTransaction preTransaction) {
		this.preTransaction = preTransaction;
	}
}
