/*
 * Wraps a single LegalForm element, a LibertyEnumeration, as the organisation data of a party.
 */
package za.co.garvevan.srs.integration.broadcastBranchHierarchy.xmlmapping;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Organisation details of a broadcast party.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LibertyOrganisationVO", propOrder = {"legalForm"})
public class LibertyOrganisationVO {

	// Null leaves LegalForm out of the output, and an absent element unmarshals as null.
	@XmlElement(name = "LegalForm")
	private LibertyEnumeration legalForm;

	public LibertyEnumeration getLegalForm() {
		return legalForm;
	}

	public void setLegalForm(LibertyEnumeration legalForm) {
		this.legalForm = legalForm;
	}
}
