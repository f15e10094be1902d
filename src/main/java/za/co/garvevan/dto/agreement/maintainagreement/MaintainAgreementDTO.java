/*
 * Carries the agreement being maintained together with what a maintenance request needs around it:
 * the agreement kind, the list of changed properties, the sales category screen mappings, the
 * logged-in party id, the previous pay-to type and the onlyKrollCheckChanged flag. The class is
 * marked with @Request and with @GuiRequest naming the maintenance request kinds, and the
 * agreementDTO field carries the same kinds plus CreateAgreement. Values are stored and returned
 * as given, and equality covers all seven fields.
 */
package za.co.garvevan.dto.agreement.maintainagreement;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.properties.PaysToDTO;
import za.co.garvevan.dto.agreement.properties.PropertyDTO;
import za.co.garvevan.interfaces.agreements.AgreementKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.converters.annotations.GuiRequest;
import za.co.garvevan.interfaces.converters.annotations.GuiRequestProperty;
import za.co.garvevan.interfaces.converters.annotations.Request;

/**
 * The agreement data a maintenance screen edits, with the context it needs.
 */
@Request
@GuiRequest({
	// CreateAgreement is absent from this class-level list but present on the agreementDTO field
	// below.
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
public class MaintainAgreementDTO implements Serializable {
	private static final long serialVersionUID = 1L;
	// This list is the class list with CreateAgreement added; an identical copy sits on the
	// maintainAgreementDTO field of CreateAgreementRequestConfigurationDTO.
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
	private AgreementDTO agreementDTO;
	// Stored separately from agreementDTO; no method here derives one from the other.
	private AgreementKindType agreementKindType;
	// Stored as given, not copied; null and an empty list are different values under equals.
	private List<PropertyDTO> modifiedProperties;
	// The field is named screenMappings but its type is SalesCategoryDTO; the getter and setter
	// keep the screenMappings name.
	private SalesCategoryDTO screenMappings;
	// Primitive flag, false until set; the class only stores it.
	private boolean onlyKrollCheckChanged;
	// Primitive long, so an unset value reads as 0, not null, and a caller can't tell an unset
	// value from a party id of 0.
	private long loggedInPartyId;
	// Holds a nested PaysToDTO.PayToType value, which stays null until set.
	private PaysToDTO.PayToType previousPayToType;

	public AgreementDTO getAgreementDTO() {
		return agreementDTO;
	}

	public void setAgreementDTO(AgreementDTO agreementDTO) {
		this.agreementDTO = agreementDTO;
	}

	public AgreementKindType getAgreementKindType() {
		return agreementKindType;
	}

	public void setAgreementKindType(AgreementKindType agreementKindType) {
		this.agreementKindType = agreementKindType;
	}

	// Returns the list itself, so changes made through it alter this object's equality and hash.
	public List<PropertyDTO> getModifiedProperties() {
		return modifiedProperties;
	}

	public void setModifiedProperties(List<PropertyDTO> modifiedProperties) {
		this.modifiedProperties = modifiedProperties;
	}

	public SalesCategoryDTO getScreenMappings() {
		return screenMappings;
	}

	public void setScreenMappings(SalesCategoryDTO screenMappings) {
		this.screenMappings = screenMappings;
	}

	public boolean isOnlyKrollCheckChanged() {
		return onlyKrollCheckChanged;
	}

	public void setOnlyKrollCheckChanged(boolean onlyKrollCheckChanged) {
		this.onlyKrollCheckChanged = onlyKrollCheckChanged;
	}

	public long getLoggedInPartyId() {
		return loggedInPartyId;
	}

	public void setLoggedInPartyId(long loggedInPartyId) {
		this.loggedInPartyId = loggedInPartyId;
	}

	public PaysToDTO.PayToType getPreviousPayToType() {
		return previousPayToType;
	}

	public void setPreviousPayToType(PaysToDTO.PayToType previousPayToType) {
		this.previousPayToType = previousPayToType;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			// Because getClass is compared, a subclass instance never equals a plain
			// MaintainAgreementDTO.
			return false;
		}
		MaintainAgreementDTO other = (MaintainAgreementDTO) obj;
		// The flag and party id are boxed for Objects.equals, and the property list is compared
		// under the List contract, so the same properties in another order make the objects
		// unequal.
		return Objects.equals(agreementDTO, other.agreementDTO) && Objects.equals(agreementKindType, other.agreementKindType) && Objects.equals(modifiedProperties, other.modifiedProperties) && Objects.equals(screenMappings, other.screenMappings) && Objects.equals(onlyKrollCheckChanged, other.onlyKrollCheckChanged) && Objects.equals(loggedInPartyId, other.loggedInPartyId) && Objects.equals(previousPayToType, other.previousPayToType);
	}

	@Override
	public int hashCode() {
		// Must name the same seven fields as equals; Objects.hash counts each null field as 0.
		return Objects.hash(agreementDTO, agreementKindType, modifiedProperties, screenMappings, onlyKrollCheckChanged, loggedInPartyId, previousPayToType);
	}
}
