/*
 * Sits between MaintainPaymentDetailsRequest and PaymentDetailsRequest, holding one
 * PaymentDetailsRequest child that JAXB leaves out when the field is null.
 */
package za.co.garvevan.xml.bankingdetails.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper of the payment details request.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaymenDetailsRequestJXBO", propOrder = {"paymentDetailsRequest"})
@XmlRootElement(name = "PaymenDetailsRequest")
public class PaymenDetailsRequestJXBO {

	// The two names differ by one letter: PaymenDetailsRequest wraps PaymentDetailsRequest, and
	// each name is matched exactly when XML is read.
	@XmlElement(name = "PaymentDetailsRequest")
	private PaymentDetailsRequestJXBO paymentDetailsRequest;

	public PaymentDetailsRequestJXBO getPaymentDetailsRequest() {
		return paymentDetailsRequest;
	}

	public void setPaymentDetailsRequest(PaymentDetailsRequestJXBO paymentDetailsRequest) {
		this.paymentDetailsRequest = paymentDetailsRequest;
	}
}
