/*
 * Holds the single PaymenDetailsRequest child, one level of the request path COMMAND,
 * MaintainPaymentDetailsRequest, PaymenDetailsRequest, PaymentDetailsRequest.
 */
package za.co.garvevan.xml.bankingdetails.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request to maintain payment details.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MaintainPaymentDetailsRequestJXBO", propOrder = {"paymenDetailsRequest"})
@XmlRootElement(name = "MaintainPaymentDetailsRequest")
public class MaintainPaymentDetailsRequestJXBO {

	// The element name PaymenDetailsRequest is matched exactly when reading, and the propOrder
	// entry must name this field, so renaming either one means changing the other.
	@XmlElement(name = "PaymenDetailsRequest")
	private PaymenDetailsRequestJXBO paymenDetailsRequest;

	public PaymenDetailsRequestJXBO getPaymenDetailsRequest() {
		return paymenDetailsRequest;
	}

	public void setPaymenDetailsRequest(PaymenDetailsRequestJXBO paymenDetailsRequest) {
		this.paymenDetailsRequest = paymenDetailsRequest;
	}
}
