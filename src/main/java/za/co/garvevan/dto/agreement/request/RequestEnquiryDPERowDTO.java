/*
 * Extends the request enquiry row with a premium frequency and a product reference, each held both
 * as an Integer and as text, and is also typed as IRequestEnquiryDPERow. Equality needs the parent
 * row to match before these four fields are compared.
 */
package za.co.garvevan.dto.agreement.request;

import java.util.Objects;
import za.co.garvevan.interfaces.persistence.agreement.request.IRequestEnquiryDPERow;

/**
 * Request enquiry dpe row data, as the business tier passes it between screens, converters and
 * managers.
 */
public class RequestEnquiryDPERowDTO extends RequestEnquiryRowDTO implements IRequestEnquiryDPERow {
	private static final long serialVersionUID = 1L;
	/**
	 * The Integer ids are null when unset and independent of the text fields; setting
	 * premiumFrequency does not set premiumFrequencyId.
	 */
	private Integer premiumFrequencyId;
	/**
	 * productRef is an Integer and productReference a String; they are separate fields and both
	 * take part in equals.
	 */
	private Integer productRef;
	private String premiumFrequency;
	private String productReference;

	public Integer getPremiumFrequencyId() {
		return premiumFrequencyId;
	}

	public void setPremiumFrequencyId(Integer premiumFrequencyId) {
		this.premiumFrequencyId = premiumFrequencyId;
	}

	public Integer getProductRef() {
		return productRef;
	}

	public void setProductRef(Integer productRef) {
		this.productRef = productRef;
	}

	public String getPremiumFrequency() {
		return premiumFrequency;
	}

	public void setPremiumFrequency(String premiumFrequency) {
		this.premiumFrequency = premiumFrequency;
	}

	public String getProductReference() {
		return productReference;
	}

	public void setProductReference(String productReference) {
		this.productReference = productReference;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		// Parent fields are checked before this class's four, so a row differing only in inherited
		// data is unequal.
		if (!super.equals(obj)) {
			return false;
		}
		RequestEnquiryDPERowDTO other = (RequestEnquiryDPERowDTO) obj;
		return Objects.equals(premiumFrequencyId, other.premiumFrequencyId) && Objects.equals(productRef, other.productRef) && Objects.equals(premiumFrequency, other.premiumFrequency) && Objects.equals(productReference, other.productReference);
	}

	@Override
	public int hashCode() {
		return Objects.hash(super.hashCode(), premiumFrequencyId, productRef, premiumFrequency, productReference);
	}
}
