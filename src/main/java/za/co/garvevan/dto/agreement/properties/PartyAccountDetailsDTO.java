/*
 * Holds a party's account summary, made up of agreement number, consultant code, name and status
 * text, with equality over all four fields.
 */
package za.co.garvevan.dto.agreement.properties;

import java.io.Serializable;
import java.util.Objects;

/**
 * Party account details data, as the business tier passes it between screens, converters and
 * managers.
 */
public class PartyAccountDetailsDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * A primitive long, so an unset agreement number reads 0, whereas consultantCode is a Long and
	 * reads null when unset.
	 */
	private long agreementNumber;
	private Long consultantCode;
	private String name;
	private String status;

	public long getAgreementNumber() {
		return agreementNumber;
	}

	public void setAgreementNumber(long agreementNumber) {
		this.agreementNumber = agreementNumber;
	}

	public Long getConsultantCode() {
		return consultantCode;
	}

	public void setConsultantCode(Long consultantCode) {
		this.consultantCode = consultantCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		PartyAccountDetailsDTO other = (PartyAccountDetailsDTO) obj;
		// Status is compared as plain text, so differences in case or spacing make beans unequal;
		// agreementNumber is boxed for Objects.equals.
		return Objects.equals(agreementNumber, other.agreementNumber) && Objects.equals(consultantCode, other.consultantCode) && Objects.equals(name, other.name) && Objects.equals(status, other.status);
	}

	@Override
	public int hashCode() {
		return Objects.hash(agreementNumber, consultantCode, name, status);
	}
}
