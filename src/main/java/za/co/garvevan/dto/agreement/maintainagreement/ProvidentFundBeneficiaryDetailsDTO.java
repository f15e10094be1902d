/*
 * Describes one provident fund beneficiary: the share as a Percentage, date of birth, full name,
 * ID number and relationship. All five are plain settable fields, any of which may be null, and
 * equality and hashing cover all five.
 */
package za.co.garvevan.dto.agreement.maintainagreement;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;
import za.co.garvevan.common.domain.Percentage;

/**
 * Provident fund beneficiary details data, as the business tier passes it between screens,
 * converters and managers.
 */
public class ProvidentFundBeneficiaryDetailsDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Nothing here checks the range of the share or that the shares of several beneficiaries add
	 * up.
	 */
	private Percentage percentage;
	/**
	 * Field and accessor names keep the spelling benefeciary, which callers must use. The Date is
	 * stored and returned as the same mutable object, so changing it through either side changes
	 * this record.
	 */
	private Date benefeciaryDateOfBirth;
	private String benefeciaryFullName;
	private String benefeciaryIDNumber;
	/**
	 * Free text; nothing here restricts its values.
	 */
	private String relationship;

	public Percentage getPercentage() {
		return percentage;
	}

	public void setPercentage(Percentage percentage) {
		this.percentage = percentage;
	}

	public Date getBenefeciaryDateOfBirth() {
		return benefeciaryDateOfBirth;
	}

	public void setBenefeciaryDateOfBirth(Date benefeciaryDateOfBirth) {
		this.benefeciaryDateOfBirth = benefeciaryDateOfBirth;
	}

	public String getBenefeciaryFullName() {
		return benefeciaryFullName;
	}

	public void setBenefeciaryFullName(String benefeciaryFullName) {
		this.benefeciaryFullName = benefeciaryFullName;
	}

	public String getBenefeciaryIDNumber() {
		return benefeciaryIDNumber;
	}

	public void setBenefeciaryIDNumber(String benefeciaryIDNumber) {
		this.benefeciaryIDNumber = benefeciaryIDNumber;
	}

	public String getRelationship() {
		return relationship;
	}

	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		ProvidentFundBeneficiaryDetailsDTO other = (ProvidentFundBeneficiaryDetailsDTO) obj;
		// Date.equals compares millisecond values, so two dates on the same day but at different
		// times make the records unequal.
		return Objects.equals(percentage, other.percentage) && Objects.equals(benefeciaryDateOfBirth, other.benefeciaryDateOfBirth) && Objects.equals(benefeciaryFullName, other.benefeciaryFullName) && Objects.equals(benefeciaryIDNumber, other.benefeciaryIDNumber) && Objects.equals(relationship, other.relationship);
	}

	@Override
	public int hashCode() {
		return Objects.hash(percentage, benefeciaryDateOfBirth, benefeciaryFullName, benefeciaryIDNumber, relationship);
	}
}
