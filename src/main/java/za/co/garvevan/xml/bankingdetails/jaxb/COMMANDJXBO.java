/*
 * Holds the COMMAND element of a payment details message, with a request child and a response
 * child, either of which may be present. JAXB writes the request before the response, as propOrder
 * sets, and leaves out any child whose field is null. A COMMAND built with only one of them set
 * therefore carries only that element, and reading one fills only the field whose element arrived.
 */
package za.co.garvevan.xml.bankingdetails.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * COMMAND of a payment details message: the request sent or the response received.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "COMMANDJXBO", propOrder = {"maintainPaymentDetailsRequest", "maintainPaymentDetailsResponse"})
@XmlRootElement(name = "COMMAND")
public class COMMANDJXBO {

	// Null unless set by a caller or filled from a MaintainPaymentDetailsRequest element when
	// reading.
	@XmlElement(name = "MaintainPaymentDetailsRequest")
	private MaintainPaymentDetailsRequestJXBO maintainPaymentDetailsRequest;
	// Null unless set or read from XML; check for null before walking further down the response
	// path.
	@XmlElement(name = "MaintainPaymentDetailsResponse")
	private MaintainPaymentDetailsResponseJXBO maintainPaymentDetailsResponse;

	public MaintainPaymentDetailsRequestJXBO getMaintainPaymentDetailsRequest() {
		return maintainPaymentDetailsRequest;
	}

	public void setMaintainPaymentDetailsRequest(MaintainPaymentDetailsRequestJXBO maintainPaymentDetailsRequest) {
		this.maintainPaymentDetailsRequest = maintainPaymentDetailsRequest;
	}

	public MaintainPaymentDetailsResponseJXBO getMaintainPaymentDetailsResponse() {
		return maintainPaymentDetailsResponse;
	}

	public void setMaintainPaymentDetailsResponse(MaintainPaymentDetailsResponseJXBO maintainPaymentDetailsResponse) {
		this.maintainPaymentDetailsResponse = maintainPaymentDetailsResponse;
	}
}
