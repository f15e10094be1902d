/*
 * Names the agreement the user works on, by number and by division, as a serializable bean. Both
 * fields are objects, so either is null until set.
 */
package za.co.garvevan.dto.userprofiles;

import java.io.Serializable;

import za.co.garvevan.interfaces.agreements.ProductKindType;

/**
 * The agreement of the context the user works in.
 */
public class ContextAgreementDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private Long agreementNumber;
	private ProductKindType agreementDivision;

	public Long getAgreementNumber() {
		return agreementNumber;
	}

	public void setAgreementNumber(Long agreementNumber) {
		this.agreementNumber = agreementNumber;
	}

	public ProductKindType getAgreementDivision() {
		return agreementDivision;
	}

	public void setAgreementDivision(ProductKindType agreementDivision) {
		this.agreementDivision = agreementDivision;
	}
}
