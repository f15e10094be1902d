/*
 * Second level of the DPE message: Message holds a COMMAND, which holds the
 * DistributePolicyEarningsRequest that leads down to the pre-transaction amount.
 */
package za.co.garvevan.oyl.dpe;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * COMMAND part of a DPE message.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "COMMAND", propOrder = {"distributePolicyEarningsRequest"})
public class COMMAND {

	// Read and written by field access under the element name DistributePolicyEarningsRequest;
	// when it is null the element is left out on marshalling.
	@XmlElement(name = "DistributePolicyEarningsRequest")
	private DistributePolicyEarningsRequest distributePolicyEarningsRequest;

	public DistributePolicyEarningsRequest getDistributePolicyEarningsRequest() {
		return distributePolicyEarningsRequest;
	}

	public void setDistributePolicyEarningsRequest(DistributePolicyEarningsRequest distributePolicyEarningsRequest) {
		this.distributePolicyEarningsRequest = distributePolicyEarningsRequest;
	}
}
