/*
 * Forms the ReturnedPaymentDetailsResponse level of the response path, with one
 * PaymentDetailsResponse child. From a MessageJXBO the details are reached through getCOMMAND,
 * getMaintainPaymentDetailsResponse, getReturnedPaymentDetailsResponse and
 * getPaymentDetailsResponse, any of which may return null.
 */
package za.co.garvevan.xml.bankingdetails.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Wrapper of the payment details response.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReturnedPaymentDetailsResponseJXBO", propOrder = {"paymentDetailsResponse"})
@XmlRootElement(name = "ReturnedPaymentDetailsResponse")
public class ReturnedPaymentDetailsResponseJXBO {

	// Null when the child element is absent.
	@XmlElement(name = "PaymentDetailsResponse")
	private PaymentDetailsResponseJXBO paymentDetailsResponse;

	public PaymentDetailsResponseJXBO getPaymentDetailsResponse() {
		return paymentDetailsResponse;
	}

	public void setPaymentDetailsResponse(PaymentDetailsResponseJXBO paymentDetailsResponse) {
		this.paymentDetailsResponse = paymentDetailsResponse;
	}
}
