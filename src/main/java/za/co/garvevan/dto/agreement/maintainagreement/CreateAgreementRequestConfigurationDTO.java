/*
 * Bundles an agreement part and a party part of a create-agreement request into one object, which
 * its class annotation marks as a wrapper. Each field's annotation lists the request kinds it is
 * tied to. The agreement part lists every kind that MaintainAgreementDTO names at class level,
 * plus CreateAgreement; the party part lists six party-detail kinds. Either part may be null, and
 * equality compares both.
 */
package za.co.garvevan.dto.agreement.maintainagreement;

import java.io.Serializable;
import java.util.Objects;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.converters.annotations.GuiRequest;
import za.co.garvevan.interfaces.converters.annotations.GuiRequestProperty;

/**
 * Create agreement request configuration data, as the business tier passes it between screens,
 * converters and managers.
 */
@GuiRequest(isWrapperObject = true)
public class CreateAgreementRequestConfigurationDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * This list matches the one on MaintainAgreementDTO.agreementDTO kind for kind, including
	 * CreateAgreement.
	 */
	@GuiRequestProperty(requestKinds = {
		RequestKindType.ActivateAgreement, RequestKindType.AdhocAgencyPoolDraw, RequestKindType.BranchTransfer,
		RequestKindType.CloseAgencyPool, RequestKindType.MaintainAdvisorQualityCode, RequestKindType.MaintainAgreementCodes,
		RequestKindType.MaintainAgreementHierarchy, RequestKindType.MaintainAgreementHome,
		RequestKindType.MaintainAgreementServicingRelationships, RequestKindType.MaintainAgreementSupervisors,
		RequestKindType.MaintainAssociatedAgreements, RequestKindType.MaintainCorpCommIndicator,
		RequestKindType.MaintainDistributionDetails, RequestKindType.MaintainFAISLicense,
		RequestKindType.MaintainFAISLicenseStatus, RequestKindType.MaintainFixedDeductionDetails,
		RequestKindType.MaintainFixedEarningDetails, RequestKindType.MaintainIncentiveDetails,
		RequestKindType.MaintainIntermediaryAgreement, RequestKindType.MaintainMaxUpfrontCommPercent,
		RequestKindType.MaintainPaymentSchedulerDetails, RequestKindType.MaintainPaymentSchedulerDetailsWithApproval,
		RequestKindType.MaintainPaysTo, RequestKindType.MaintainPoolAccount, RequestKindType.MaintainPrimaryAgreement,
		RequestKindType.MaintainProvidentFundBeneficiaries, RequestKindType.MaintainProvidentFundOptions,
		RequestKindType.SetOverrideIntoPoolRate, RequestKindType.StopAgencyPoolTransfer,
		RequestKindType.TerminateIntermediaryAgreement, RequestKindType.CreateAgreement })
	private MaintainAgreementDTO maintainAgreementDTO;
	/**
	 * Lists party-related kinds only; none of them appears in the agreement list above, so each
	 * listed kind points to exactly one of the two fields.
	 */
	@GuiRequestProperty(requestKinds = {
		RequestKindType.MaintainPartyDetails, RequestKindType.MaintainOrganisationKnownAsName,
		RequestKindType.MaintainContactDetails, RequestKindType.MaintainSecureContactDetails,
		RequestKindType.MaintainPaymentDetails, RequestKindType.MaintainMedicalAidDetails })
	private MaintainPartyDTO maintainPartyDTO;

	/**
	 * Leaves both parts null until the setters fill them.
	 */
	public CreateAgreementRequestConfigurationDTO() {
	}

	/**
	 * Keeps the given objects themselves, not copies, so later changes to them show through here;
	 * either argument may be null.
	 */
	public CreateAgreementRequestConfigurationDTO(MaintainAgreementDTO maintainAgreementDTO, MaintainPartyDTO maintainPartyDTO) {
		this.maintainAgreementDTO = maintainAgreementDTO;
		this.maintainPartyDTO = maintainPartyDTO;
	}

	public MaintainAgreementDTO getMaintainAgreementDTO() {
		return maintainAgreementDTO;
	}

	public void setMaintainAgreementDTO(MaintainAgreementDTO maintainAgreementDTO) {
		this.maintainAgreementDTO = maintainAgreementDTO;
	}

	public MaintainPartyDTO getMaintainPartyDTO() {
		return maintainPartyDTO;
	}

	public void setMaintainPartyDTO(MaintainPartyDTO maintainPartyDTO) {
		this.maintainPartyDTO = maintainPartyDTO;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		CreateAgreementRequestConfigurationDTO other = (CreateAgreementRequestConfigurationDTO) obj;
		// Two configurations match only if both parts match under their own equals, with two null
		// parts counting as equal.
		return Objects.equals(maintainAgreementDTO, other.maintainAgreementDTO) && Objects.equals(maintainPartyDTO, other.maintainPartyDTO);
	}

	@Override
	public int hashCode() {
		// Applies Objects.hash over both parts, counting a null part as 0.
		return Objects.hash(maintainAgreementDTO, maintainPartyDTO);
	}
}
