/*
 * Gathers the data for business card, explicit agreement privilege and secure contact maintenance
 * requests: the party, its roles, partner roles, postal locations, spoken languages and privilege
 * rows, plus two flags and the creating party id. The class annotation lists those three request
 * kinds, and each annotated field names the kinds it belongs to; party is the only field tagged
 * with two. equals and hashCode cover all nine fields.
 */
package za.co.garvevan.dto.businesscard;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.agreementprivileges.AgreementPrivilegesDataDTO;
import za.co.garvevan.dto.databaseenum.LanguagePreferenceDBEnumDTO;
import za.co.garvevan.dto.party.PartyDTO;
import za.co.garvevan.dto.party.PartyRoleDTO;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.converters.annotations.GuiRequest;
import za.co.garvevan.interfaces.converters.annotations.GuiRequestProperty;

/**
 * Business card details data, as the business tier passes it between screens, converters and
 * managers.
 */
@GuiRequest({
	RequestKindType.MaintainBusinessCardDetails, RequestKindType.MaintainExplicitAgreementPrivileges,
	RequestKindType.MaintainSecureContactDetails })
public class BusinessCardDetailsDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	// The rows are AgreementPrivilegesDataDTO, whose equals looks only at its own eight fields, so
	// this list can compare equal while inherited state in its rows differs.
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainExplicitAgreementPrivileges })
	private List<AgreementPrivilegesDataDTO> agreementPriviledges;
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainBusinessCardDetails })
	private List<PartyRoleDTO> paRoles;
	// The only field tagged with two of the class's kinds, business card details and secure
	// contact details.
	@GuiRequestProperty(requestKinds = {
		RequestKindType.MaintainBusinessCardDetails, RequestKindType.MaintainSecureContactDetails })
	private PartyDTO party;
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainBusinessCardDetails })
	private List<PostalServiceLocationsDTO> selectedPostalLocations;
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainBusinessCardDetails })
	private List<LanguagePreferenceDBEnumDTO> spokenLanguages;
	// These three fields carry no GuiRequestProperty, unlike every other field, so no request kind
	// is named for them; the booleans start false and the id starts at 0.
	private boolean contactableAdvisor;
	private boolean findAnFaQualification;
	private long createdByPartyOID;
	// Partner roles, like paRoles, the postal locations and the spoken languages, are tagged only
	// for business card details.
	@GuiRequestProperty(requestKinds = { RequestKindType.MaintainBusinessCardDetails })
	private List<AgreementRoleDTO> partnerRoles;

	public List<AgreementPrivilegesDataDTO> getAgreementPriviledges() {
		return agreementPriviledges;
	}

	public void setAgreementPriviledges(List<AgreementPrivilegesDataDTO> agreementPriviledges) {
		this.agreementPriviledges = agreementPriviledges;
	}

	public List<PartyRoleDTO> getPaRoles() {
		return paRoles;
	}

	public void setPaRoles(List<PartyRoleDTO> paRoles) {
		this.paRoles = paRoles;
	}

	public PartyDTO getParty() {
		return party;
	}

	public void setParty(PartyDTO party) {
		this.party = party;
	}

	public List<PostalServiceLocationsDTO> getSelectedPostalLocations() {
		return selectedPostalLocations;
	}

	public void setSelectedPostalLocations(List<PostalServiceLocationsDTO> selectedPostalLocations) {
		this.selectedPostalLocations = selectedPostalLocations;
	}

	public List<LanguagePreferenceDBEnumDTO> getSpokenLanguages() {
		return spokenLanguages;
	}

	public void setSpokenLanguages(List<LanguagePreferenceDBEnumDTO> spokenLanguages) {
		this.spokenLanguages = spokenLanguages;
	}

	public boolean isContactableAdvisor() {
		return contactableAdvisor;
	}

	public void setContactableAdvisor(boolean contactableAdvisor) {
		this.contactableAdvisor = contactableAdvisor;
	}

	public boolean isFindAnFaQualification() {
		return findAnFaQualification;
	}

	public void setFindAnFaQualification(boolean findAnFaQualification) {
		this.findAnFaQualification = findAnFaQualification;
	}

	public long getCreatedByPartyOID() {
		return createdByPartyOID;
	}

	public void setCreatedByPartyOID(long createdByPartyOID) {
		this.createdByPartyOID = createdByPartyOID;
	}

	public List<AgreementRoleDTO> getPartnerRoles() {
		return partnerRoles;
	}

	public void setPartnerRoles(List<AgreementRoleDTO> partnerRoles) {
		this.partnerRoles = partnerRoles;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		BusinessCardDetailsDTO other = (BusinessCardDetailsDTO) obj;
		// Lists compare element by element and in order, so the same languages in another order
		// make two details unequal; the boolean and long fields are boxed and compared by value.
		return Objects.equals(agreementPriviledges, other.agreementPriviledges) && Objects.equals(paRoles, other.paRoles) && Objects.equals(party, other.party) && Objects.equals(selectedPostalLocations, other.selectedPostalLocations) && Objects.equals(spokenLanguages, other.spokenLanguages) && Objects.equals(contactableAdvisor, other.contactableAdvisor) && Objects.equals(findAnFaQualification, other.findAnFaQualification) && Objects.equals(createdByPartyOID, other.createdByPartyOID) && Objects.equals(partnerRoles, other.partnerRoles);
	}

	@Override
	public int hashCode() {
		// Hashes the same nine fields, so any change made through a setter changes the hash.
		return Objects.hash(agreementPriviledges, paRoles, party, selectedPostalLocations, spokenLanguages, contactableAdvisor, findAnFaQualification, createdByPartyOID, partnerRoles);
	}
}
