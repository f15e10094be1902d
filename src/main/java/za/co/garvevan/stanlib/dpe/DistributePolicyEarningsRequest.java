/*
 * Binds the request element inside COMMAND and holds the single APreTransaction, the next link on
 * the way from Message down to the requested date.
 */
package za.co.garvevan.stanlib.dpe;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request to distribute the earnings of a policy.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DistributePolicyEarningsRequest", propOrder = {"aPreTransaction"})
public class DistributePolicyEarningsRequest {

	// The propOrder entry names this field, not the XML element, so renaming the field means
	// changing propOrder as well.
	@XmlElement(name = "APreTransaction")
	private APreTransaction aPreTransaction;

	public APreTransaction getAPreTransaction() {
		return aPreTransaction;
	}

	public void setAPreTransaction(APreTransaction aPreTransaction) {
		this.aPreTransaction = aPreTransaction;
	}
}
