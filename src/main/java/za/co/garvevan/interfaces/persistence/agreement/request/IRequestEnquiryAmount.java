package za.co.garvevan.interfaces.persistence.agreement.request;

/**
 * A request enquiry row that shows the amount of its request.
 */
public interface IRequestEnquiryAmount {
	void setAmount(Number amount);
}
