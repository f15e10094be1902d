/*
 * Carries the two tax-advisor fields on top of the role data inherited from PartyRoleDTO, with
 * plain getters and setters and value-based equality that also takes in the inherited state.
 */
package za.co.garvevan.dto.party.taxdetails;

import java.util.Objects;
import za.co.garvevan.dto.party.PartyRoleDTO;

/**
 * Tax advisor data, as the business tier passes it between screens, converters and managers.
 */
public class TaxAdvisorDTO extends PartyRoleDTO {
	private static final long serialVersionUID = 1L;
	private String taxLegalEntityName;
	private String taxPractitionerNumber;

	public String getTaxLegalEntityName() {
		return taxLegalEntityName;
	}

	public void setTaxLegalEntityName(String taxLegalEntityName) {
		this.taxLegalEntityName = taxLegalEntityName;
	}

	public String getTaxPractitionerNumber() {
		return taxPractitionerNumber;
	}

	public void setTaxPractitionerNumber(String taxPractitionerNumber) {
		this.taxPractitionerNumber = taxPractitionerNumber;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Comparing runtime classes rather than using instanceof means a subclass instance is
		// never equal to a plain TaxAdvisorDTO, which keeps equals symmetric.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		// The inherited PartyRoleDTO part is checked first, and the two local fields are compared
		// only when it matches.
		if (!super.equals(obj)) {
			return false;
		}
		TaxAdvisorDTO other = (TaxAdvisorDTO) obj;
		return Objects.equals(taxLegalEntityName, other.taxLegalEntityName) && Objects.equals(taxPractitionerNumber, other.taxPractitionerNumber);
	}

	@Override
	public int hashCode() {
		// Includes super.hashCode() so that objects that are equal under equals, which also asks
		// the parent, produce the same hash.
		return Objects.hash(super.hashCode(), taxLegalEntityName, taxPractitionerNumber);
	}
}
