package za.co.garvevan.interfaces.persistence.agreement.request;

/**
 * A request enquiry row that shows the name of its party.
 */
public interface IRequestEnquiryPartyName {
	void setPartyName(String partyName);
}
