/*
 * Extends PartyDTO with an organisation's business name, legal form, registration number and
 * registration dates, and a known-as name. Only legalForm is tagged, for the party-details,
 * party-with-approval and hierarchy-node-details request kinds. equals checks the exact class,
 * then PartyDTO.equals, then its own six fields. hashCode folds super.hashCode() in with the same
 * six fields.
 */
package za.co.garvevan.dto.party;

import java.util.Date;
import java.util.Objects;
import za.co.garvevan.dto.databaseenum.LegalFormDBEnumDTO;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.converters.annotations.GuiRequestProperty;

/**
 * A party that is an organisation.
 */
public class OrganisationDTO extends PartyDTO {
	private static final long serialVersionUID = 1L;
	private String businessName;
	@GuiRequestProperty(requestKinds = {
		RequestKindType.MaintainPartyDetails, RequestKindType.MaintainPartyWithApproval, RequestKindType.MaintainHierarchyNodeDetails })
	private LegalFormDBEnumDTO legalForm;
	/**
	 * Neither setter checks that regDateFrom comes before regDateTo, and either one may be null.
	 */
	private Date regDateFrom;
	private Date regDateTo;
	private String registrationNumber;
	private String knownAsName;

	public String getBusinessName() {
		return businessName;
	}

	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}

	public LegalFormDBEnumDTO getLegalForm() {
		return legalForm;
	}

	public void setLegalForm(LegalFormDBEnumDTO legalForm) {
		this.legalForm = legalForm;
	}

	public Date getRegDateFrom() {
		return regDateFrom;
	}

	public void setRegDateFrom(Date regDateFrom) {
		this.regDateFrom = regDateFrom;
	}

	public Date getRegDateTo() {
		return regDateTo;
	}

	public void setRegDateTo(Date regDateTo) {
		this.regDateTo = regDateTo;
	}

	public String getRegistrationNumber() {
		return registrationNumber;
	}

	public void setRegistrationNumber(String registrationNumber) {
		this.registrationNumber = registrationNumber;
	}

	public String getKnownAsName() {
		return knownAsName;
	}

	public void setKnownAsName(String knownAsName) {
		this.knownAsName = knownAsName;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Because of getClass(), an OrganisationDTO never equals a HierarchyNodeDTO even when
		// every shared field matches. HierarchyNodeDTO.equals passes this check only because both
		// objects are HierarchyNodeDTOs.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		if (!super.equals(obj)) {
			return false;
		}
		OrganisationDTO other = (OrganisationDTO) obj;
		return Objects.equals(businessName, other.businessName) && Objects.equals(legalForm, other.legalForm) && Objects.equals(regDateFrom, other.regDateFrom) && Objects.equals(regDateTo, other.regDateTo) && Objects.equals(registrationNumber, other.registrationNumber) && Objects.equals(knownAsName, other.knownAsName);
	}

	@Override
	public int hashCode() {
		// Built from PartyDTO's hash plus the six organisation fields, which matches what equals
		// compares.
		return Objects.hash(super.hashCode(), businessName, legalForm, regDateFrom, regDateTo, registrationNumber, knownAsName);
	}
}
