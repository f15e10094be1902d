/*
 * Carries one agreement under maintenance and a separate wrapper of its current and future home
 * roles, as a single wrapper object for a request. The one-argument constructor reads the home
 * roles out of the agreement. setAgreementHomeRoles writes a given set back into it, so both
 * fields stay in step when filled through those two paths. setMaintainAgreementDTO replaces only
 * the agreement and leaves the held roles alone. A caller that sets both should therefore set the
 * agreement first: roles set before any agreement is present are stored but copied nowhere.
 * Equality and hashing use both fields.
 */
package za.co.garvevan.dto.agreement.maintainagreement;

import java.io.Serializable;
import java.util.Objects;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.converters.annotations.GuiRequest;
import za.co.garvevan.interfaces.converters.annotations.GuiRequestProperty;

/**
 * Maintain agreement request configuration data, as the business tier passes it between screens,
 * converters and managers.
 */
@GuiRequest(isWrapperObject = true)
public class MaintainAgreementRequestConfigurationDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Tagged with every request kind this wrapper serves; agreementHomeRoles below carries no such
	 * tag.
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
		RequestKindType.TerminateIntermediaryAgreement })
	private MaintainAgreementDTO maintainAgreementDTO;
	/**
	 * Null after the no-argument constructor, and after the one-argument constructor when the
	 * agreement or its AgreementDTO is null; otherwise a new wrapper built over the agreement's
	 * current and future home roles.
	 */
	private AgreementRolesRequestConfiguration agreementHomeRoles;

	/**
	 * Leaves both fields null; fill them through the setters, agreement first, so that the home
	 * roles reach the agreement.
	 */
	public MaintainAgreementRequestConfigurationDTO() {
	}

	/**
	 * Accepts a null agreement: it is stored as null and the home roles stay null rather than
	 * throwing.
	 */
	public MaintainAgreementRequestConfigurationDTO(MaintainAgreementDTO maintainAgreementDTO) {
		this.maintainAgreementDTO = maintainAgreementDTO;
		// The home roles travel beside the agreement so that a transfer can compare them on their own.
		if (maintainAgreementDTO != null && maintainAgreementDTO.getAgreementDTO() != null) {
			this.agreementHomeRoles = new AgreementRolesRequestConfiguration(
					maintainAgreementDTO.getAgreementDTO().getCurrentAndFutureHomeRoles());
		}
	}

	public MaintainAgreementDTO getMaintainAgreementDTO() {
		return maintainAgreementDTO;
	}

	/**
	 * Replaces only the agreement; agreementHomeRoles keeps its previous value and is neither read
	 * from nor written into the new agreement.
	 */
	public void setMaintainAgreementDTO(MaintainAgreementDTO maintainAgreementDTO) {
		this.maintainAgreementDTO = maintainAgreementDTO;
	}

	public AgreementRolesRequestConfiguration getAgreementHomeRoles() {
		return agreementHomeRoles;
	}

	/**
	 * Sets the home roles that the request carries (a bulk branch transfer gives them apart from the
	 * agreement); the agreement takes them as its current and future home roles, which the request
	 * applies.
	 */
	public void setAgreementHomeRoles(AgreementRolesRequestConfiguration agreementHomeRoles) {
		this.agreementHomeRoles = agreementHomeRoles;
		// A null argument clears the held roles but leaves the agreement's own home roles as they
		// were; with no agreement or no AgreementDTO the roles are only stored here.
		if (agreementHomeRoles != null && maintainAgreementDTO != null && maintainAgreementDTO.getAgreementDTO() != null) {
			maintainAgreementDTO.getAgreementDTO().setCurrentAndFutureHomeRoles(agreementHomeRoles.getAgreementRoles());
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// getClass rather than instanceof, so an instance never equals an instance of a subclass.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		MaintainAgreementRequestConfigurationDTO other = (MaintainAgreementRequestConfigurationDTO) obj;
		// Two instances built with no agreement are equal, since Objects.equals treats two nulls
		// as equal.
		return Objects.equals(maintainAgreementDTO, other.maintainAgreementDTO) && Objects.equals(agreementHomeRoles, other.agreementHomeRoles);
	}

	@Override
	public int hashCode() {
		return Objects.hash(maintainAgreementDTO, agreementHomeRoles);
	}
}
