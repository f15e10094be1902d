// Stand-in for the core system (outside this program): one of its party value objects.
package za.co.garvevan.party.vo;

/**
 * The role of a party that advises on tax.
 */
public class TaxAdvisorVO extends PartyRoleVO {

	private static final long serialVersionUID = 1L;

	private String taxPractitionerNumber;
	private String taxLegalEntityName;

	public String getTaxPractitionerNumber() {
		return taxPractitionerNumber;
	}

	public void setTaxPractitionerNumber(String taxPractitionerNumber) {
		this.taxPractitionerNumber = taxPractitionerNumber;
	}

	public String getTaxLegalEntityName() {
		return taxLegalEntityName;
	}

	public void setTaxLegalEntityName(String taxLegalEntityName) {
		this.taxLegalEntityName = taxLegalEntityName;
	}
}
