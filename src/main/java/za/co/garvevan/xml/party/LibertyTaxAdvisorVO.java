/*
 * Holds the tax advisor details nested in the person part: a legal entity name and a practitioner
 * number, both kept as strings.
 */
package za.co.garvevan.xml.party;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Tax advisor details of a person.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LibertyTaxAdvisorVO", propOrder = {"legalEntityName", "taxPractitionerNumber"})
public class LibertyTaxAdvisorVO {

	@XmlElement(name = "LegalEntityName")
	private String legalEntityName;
	// Kept as a string, so leading zeros or letters pass through unchanged, and no format check is
	// applied here.
	@XmlElement(name = "TaxPractitionerNumber")
	private String taxPractitionerNumber;

	public String getLegalEntityName() {
		return legalEntityName;
	}

	public void setLegalEntityName(String legalEntityName) {
		this.legalEntityName = legalEntityName;
	}

	public String getTaxPractitionerNumber() {
		return taxPractitionerNumber;
	}

	public void setTaxPractitionerNumber(String taxPractitionerNumber) {
		this.taxPractitionerNumber = taxPractitionerNumber;
	}
}
