package za.co.garvevan.interfaces.persistence.agreement.request;

/**
 * A request enquiry row that shows the users that raised and authorised its request.
 */
public interface IRequestEnquiryRolePlayers {
	void setRequestor(String requestor);
	void setAuthoriser1(String authoriser1);
	void setAuthoriser2(String authoriser2);
}
