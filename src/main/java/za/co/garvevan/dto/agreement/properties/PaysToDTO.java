/*
 * Records whom an agreement's commission is paid to from a given date, either its own account or
 * an organisation, with an organisation agreement number held alongside.
 */
package za.co.garvevan.dto.agreement.properties;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

/**
 * Pays to data, as the business tier passes it between screens, converters and managers.
 */
public class PaysToDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * A Long, null until set; setting it does not change payto, and no check here ties it to payto
	 * being ORGANISATION.
	 */
	private Long orgAgreementNumber;
	private PaysToDTO.PayToType payto;
	private Date effectiveFrom;

	public Long getOrgAgreementNumber() {
		return orgAgreementNumber;
	}

	public void setOrgAgreementNumber(Long orgAgreementNumber) {
		this.orgAgreementNumber = orgAgreementNumber;
	}

	public PaysToDTO.PayToType getPayto() {
		return payto;
	}

	public void setPayto(PaysToDTO.PayToType payto) {
		this.payto = payto;
	}

	public Date getEffectiveFrom() {
		return effectiveFrom;
	}

	public void setEffectiveFrom(Date effectiveFrom) {
		this.effectiveFrom = effectiveFrom;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		PaysToDTO other = (PaysToDTO) obj;
		// Enum constants compare by identity through Objects.equals, so payto matching is exact;
		// all three fields must match.
		return Objects.equals(orgAgreementNumber, other.orgAgreementNumber) && Objects.equals(payto, other.payto) && Objects.equals(effectiveFrom, other.effectiveFrom);
	}

	@Override
	public int hashCode() {
		return Objects.hash(orgAgreementNumber, payto, effectiveFrom);
	}

	/**
	 * Whom the agreement's commission is paid to.
	 */
	public enum PayToType {
		/**
		 * These two constants are the only values payto can hold besides null.
		 */
		OWN_ACCOUNT,
		ORGANISATION;
	}
}
