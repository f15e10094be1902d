/*
 * Collects the fixed deductions to load as a list of object references, together with a medical
 * aid number and an additional medical aid charge. The list starts empty rather than null.
 * Equality compares the list in order along with the other two values.
 */
package za.co.garvevan.dto.agreement.maintainagreement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import za.co.garvevan.common.domain.CurrencyAmount;
import za.co.garvevan.common.domain.ObjectReference;

/**
 * Fixed deductions load data, as the business tier passes it between screens, converters and
 * managers.
 */
public class FixedDeductionsLoadDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Starts as an empty ArrayList so callers can add to getFixedDeductionsToLoad() at once; only
	 * setFixedDeductionsToLoad(null) makes it null.
	 */
	private List<ObjectReference> fixedDeductionsToLoad = new ArrayList<ObjectReference>();
	private CurrencyAmount medicalAidAdditionalCharge;
	private String medicalAidNumber;

	public List<ObjectReference> getFixedDeductionsToLoad() {
		// Returns the live list, so adding to it changes this object and its hash code.
		return fixedDeductionsToLoad;
	}

	public void setFixedDeductionsToLoad(List<ObjectReference> fixedDeductionsToLoad) {
		this.fixedDeductionsToLoad = fixedDeductionsToLoad;
	}

	public CurrencyAmount getMedicalAidAdditionalCharge() {
		return medicalAidAdditionalCharge;
	}

	public void setMedicalAidAdditionalCharge(CurrencyAmount medicalAidAdditionalCharge) {
		this.medicalAidAdditionalCharge = medicalAidAdditionalCharge;
	}

	public String getMedicalAidNumber() {
		return medicalAidNumber;
	}

	public void setMedicalAidNumber(String medicalAidNumber) {
		this.medicalAidNumber = medicalAidNumber;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		FixedDeductionsLoadDTO other = (FixedDeductionsLoadDTO) obj;
		return Objects.equals(fixedDeductionsToLoad, other.fixedDeductionsToLoad) && Objects.equals(medicalAidAdditionalCharge, other.medicalAidAdditionalCharge) && Objects.equals(medicalAidNumber, other.medicalAidNumber);
	}

	@Override
	public int hashCode() {
		return Objects.hash(fixedDeductionsToLoad, medicalAidAdditionalCharge, medicalAidNumber);
	}
}
