/*
 * Forms one level of the response path COMMAND, MaintainPaymentDetailsResponse,
 * ReturnedPaymentDetailsResponse, PaymentDetailsResponse, holding only the
 * ReturnedPaymentDetailsResponse child. A missing element leaves its field null, so a reader
 * walking the getters in turn must check for null at each level.
 */
package za.co.garvevan.xml.bankingdetails.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response to a payment details request.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MaintainPaymentDetailsResponseJXBO", propOrder = {"returnedPaymentDetailsResponse"})
@XmlRootElement(name = "MaintainPaymentDetailsResponse")
public class MaintainPaymentDetailsResponseJXBO {

	@XmlElement(name = "ReturnedPaymentDetailsResponse")
	private ReturnedPaymentDetailsResponseJXBO returnedPaymentDetailsResponse;

	public ReturnedPaymentDetailsResponseJXBO getReturnedPaymentDetailsResponse() {
		return returnedPaymentDetailsResponse;
	}

	public void setReturnedPaymentDetailsResponse(ReturnedPaymentDetailsResponseJXBO returnedPaymentDetailsResponse) {
		this.returnedPaymentDetailsResponse = returnedPaymentDetailsResponse;
	}
}
