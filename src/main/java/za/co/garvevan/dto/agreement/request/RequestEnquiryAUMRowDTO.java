/*
 * Extends the request enquiry row with a fund code and a product code, each held as text and as a
 * Long id, with equality that also requires the parent row to match.
 */
package za.co.garvevan.dto.agreement.request;

import java.util.Objects;

/**
 * Request enquiry aum row data, as the business tier passes it between screens, converters and
 * managers.
 */
public class RequestEnquiryAUMRowDTO extends RequestEnquiryRowDTO {
	private static final long serialVersionUID = 1L;
	/**
	 * The Long ids may be null independently of their text codes; nothing here keeps an id and its
	 * code in step.
	 */
	private Long fundCodeId;
	private String productCode;
	private Long productCodeId;
	private String fundCode;

	public Long getFundCodeId() {
		return fundCodeId;
	}

	public void setFundCodeId(Long fundCodeId) {
		this.fundCodeId = fundCodeId;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public Long getProductCodeId() {
		return productCodeId;
	}

	public void setProductCodeId(Long productCodeId) {
		this.productCodeId = productCodeId;
	}

	public String getFundCode() {
		return fundCode;
	}

	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		// Runs after the class check, so the parent's comparison only ever sees objects of this
		// exact class.
		if (!super.equals(obj)) {
			return false;
		}
		RequestEnquiryAUMRowDTO other = (RequestEnquiryAUMRowDTO) obj;
		return Objects.equals(fundCodeId, other.fundCodeId) && Objects.equals(productCode, other.productCode) && Objects.equals(productCodeId, other.productCodeId) && Objects.equals(fundCode, other.fundCode);
	}

	@Override
	public int hashCode() {
		// Combines the parent's hash with the four fields so equal rows keep equal hash codes.
		return Objects.hash(super.hashCode(), fundCodeId, productCode, productCodeId, fundCode);
	}
}
