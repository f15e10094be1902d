package za.co.garvevan.interfaces.persistence.agreement.request;

/**
 * A request enquiry row of a distribute policy earning request, which shows the product
 * reference and premium frequency by their descriptions.
 */
public interface IRequestEnquiryDPERow {
	Integer getProductRef();
	Integer getPremiumFrequencyId();
	void setProductReference(String productReference);
	void setPremiumFrequency(String premiumFrequency);
}
