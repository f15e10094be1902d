/*
 * Maps one row of RATING.BANK_CODE, whose only column is its key.
 */
package za.co.garvevan.persistence.rating.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * An agreement that belongs to a bank.
 */
@Entity
@Table(name = "BANK_CODE", schema = "RATING")
public class BankCode {
	/**
	 * As the primary key, each agreement id appears at most once.
	 */
	@Id
	private Long agreementId;

	public Long getAgreementId() {
		return agreementId;
	}

	public void setAgreementId(Long agreementId) {
		this.agreementId = agreementId;
	}
}
