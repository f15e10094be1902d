/*
 * Creates the JAXB classes of the party package, one public method per class, each returning a new
 * object from that class's no-argument constructor. The methods keep no state and share nothing,
 * so every call gives a separate instance that the caller owns. When a class is added to this
 * package, a matching create method here keeps it known to a JAXBContext built from the package.
 */
package za.co.garvevan.xml.party;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Factory for the JAXB classes of this package; JAXBContext finds the package through it.
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * No method here sets any field, so every property of the returned object starts at its Java
	 * default.
	 */
	public LibertyPartyVO createLibertyPartyVO() {
		return new LibertyPartyVO();
	}

	public LibertyOrganisationVO createLibertyOrganisationVO() {
		return new LibertyOrganisationVO();
	}

	public LibertyPersonVO createLibertyPersonVO() {
		return new LibertyPersonVO();
	}

	public LibertyWCStatus createLibertyWCStatus() {
		return new LibertyWCStatus();
	}

	public LibertyTaxAdvisorVO createLibertyTaxAdvisorVO() {
		return new LibertyTaxAdvisorVO();
	}

	public LibertyPartyRegistrationVO createLibertyPartyRegistrationVO() {
		return new LibertyPartyRegistrationVO();
	}

	public LibertyPartyNameVO createLibertyPartyNameVO() {
		return new LibertyPartyNameVO();
	}

	public LibertyUnstructuredNameVO createLibertyUnstructuredNameVO() {
		return new LibertyUnstructuredNameVO();
	}

	public LibertyPersonNameVO createLibertyPersonNameVO() {
		return new LibertyPersonNameVO();
	}

	public LibertyAttachedPartyRoleVO createLibertyAttachedPartyRoleVO() {
		return new LibertyAttachedPartyRoleVO();
	}

	public LibertyLimitedPartyDetailVO createLibertyLimitedPartyDetailVO() {
		return new LibertyLimitedPartyDetailVO();
	}

	public LibertyLimitedAgreementDetailVO createLibertyLimitedAgreementDetailVO() {
		return new LibertyLimitedAgreementDetailVO();
	}

	public LibertyFAVPPartnershipVO createLibertyFAVPPartnershipVO() {
		return new LibertyFAVPPartnershipVO();
	}

	public LibertyIndividualPartnerVO createLibertyIndividualPartnerVO() {
		return new LibertyIndividualPartnerVO();
	}
}
