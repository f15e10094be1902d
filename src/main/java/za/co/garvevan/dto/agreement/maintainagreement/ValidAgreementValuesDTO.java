/*
 * Carries, in one serializable object, the sets of allowed values and a few single defaults for an
 * agreement, each in its own field with a plain getter and setter and only the default
 * constructor. Nothing is computed here: setters store the given reference and getters hand that
 * same reference back, so a caller that edits a returned list edits this object too. Two fields
 * hold the nested ValidFAISLicenseValuesDTO and ValidPayrollValuesDTO, whose own equals and
 * hashCode are used when this object is compared. equals and hashCode cover all thirty-four data
 * fields, so two instances match only when every field matches.
 */
package za.co.garvevan.dto.agreement.maintainagreement;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import za.co.garvevan.dto.agreement.properties.BBFGroupDTO;
import za.co.garvevan.dto.agreement.properties.CommissionKindsDTO;
import za.co.garvevan.dto.agreement.properties.DistributionTemplateDTO;
import za.co.garvevan.dto.agreement.properties.EarlyDebitsReasonDTO;
import za.co.garvevan.dto.agreement.properties.PaysToDTO;
import za.co.garvevan.dto.agreement.properties.PreIssueStatusDTO;
import za.co.garvevan.dto.agreement.properties.PreauthLimitCategoryDTO;
import za.co.garvevan.dto.common.IDValueDTO;
import za.co.garvevan.dto.party.aqcdetail.AQCValueDTO;
import za.co.garvevan.dto.spec.ActualLifeCycleStatusDTO;

/**
 * Valid agreement values data, as the business tier passes it between screens, converters and
 * managers.
 */
public class ValidAgreementValuesDTO implements Serializable {
	/**
	 * The stream version is fixed at 1, so adding or removing fields leaves it unchanged; Java
	 * serialization then reads an older stream and leaves any field it lacks at its default of
	 * null.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Every field starts as null, since none is initialised in its declaration and there is no
	 * other constructor; a getter called before its setter returns null, not an empty list.
	 */
	private List<IDValueDTO> allProductionClubStatuses;
	/**
	 * This and defaultPreauthLimitCategory are two separate fields of the same type; nothing in
	 * this class chooses between them, so callers read whichever one they need.
	 */
	private PreauthLimitCategoryDTO overriddenPreauthLimitCategory;
	private List<BBFGroupDTO> validBBFGroups;
	/**
	 * The String lists compare by exact text and in order, so a value that differs only in case or
	 * position makes two instances unequal.
	 */
	private List<String> validBrokerConsultantProductionClubStatus;
	private List<CommissionKindsDTO> validCommKindsForAssociatedAgmt;
	private List<CommissionKindsDTO> validCommissionKinds;
	private List<String> validDedicatedSBFCConsultantType;
	private List<String> validDirectManpower;
	private List<DistributionTemplateDTO> validDistributionTemplates;
	private List<EarlyDebitsReasonDTO> validEarlyDebitsReason;
	/**
	 * Held as one nested object rather than a list; equals and hashCode here call into
	 * ValidFAISLicenseValuesDTO, which compares only its single category list.
	 */
	private ValidFAISLicenseValuesDTO validFAISLicenseValues;
	/**
	 * java.util.Date elements are themselves mutable, and neither the list nor its dates are
	 * copied on the way in or out, so changing a returned date changes what this object compares
	 * with.
	 */
	private List<Date> validHasMedicalDates;
	private List<String> validLBFRemunerationCategory;
	private List<String> validManpower;
	/**
	 * Six lists share the AQCValueDTO element type in three pairs, a plain list and a ForAll list
	 * each for invests, risks and short term; neither member of a pair is derived from the other,
	 * so each must be set on its own.
	 */
	private List<AQCValueDTO> validManualInvests;
	private List<AQCValueDTO> validManualInvestsForAll;
	private List<AQCValueDTO> validManualRisks;
	private List<AQCValueDTO> validManualRisksForAll;
	private List<AQCValueDTO> validManualShortTerm;
	private List<AQCValueDTO> validManualShortTermForAll;
	/**
	 * Comparison of this field goes through ValidPayrollValuesDTO's equals, which checks its bond
	 * percentage, deduction type and earning type lists in turn.
	 */
	private ValidPayrollValuesDTO validPayrollValues;
	private List<PaysToDTO> validPaysToChoices;
	private List<PreIssueStatusDTO> validPreIssueStatus;
	private List<String> validPrimaryCompanyContractedTo;
	private List<String> validProductionClubStatus;
	private List<String> validSegment;
	private List<String> validStatusReason;
	private List<String> validSupportType;
	private List<String> validTitularLevel;
	private List<String> validValuesForFitpropSegment;
	/**
	 * Shares its IDValueDTO element type with allProductionClubStatuses; the two are filled
	 * independently and nothing here checks one against the other.
	 */
	private List<IDValueDTO> validValuesForManualProductionClubStatus;
	private PreauthLimitCategoryDTO defaultPreauthLimitCategory;
	/**
	 * Boxed Long values, so the list may hold null entries; List equality matches a null entry
	 * only with a null in the same position.
	 */
	private List<Long> gepIncentiveAmounts;
	/**
	 * Like every list here, its order matters: the same statuses in a different order make two
	 * instances unequal.
	 */
	private List<ActualLifeCycleStatusDTO> validTransitionsForStatus;

	/**
	 * Returns the stored list itself, not a copy or an unmodifiable view; the same holds for every
	 * getter in this class.
	 */
	public List<IDValueDTO> getAllProductionClubStatuses() {
		return allProductionClubStatuses;
	}

	/**
	 * Stores the caller's reference as given, null included; like every setter here it does no
	 * validation, copying or sorting.
	 */
	public void setAllProductionClubStatuses(List<IDValueDTO> allProductionClubStatuses) {
		this.allProductionClubStatuses = allProductionClubStatuses;
	}

	public PreauthLimitCategoryDTO getOverriddenPreauthLimitCategory() {
		return overriddenPreauthLimitCategory;
	}

	public void setOverriddenPreauthLimitCategory(PreauthLimitCategoryDTO overriddenPreauthLimitCategory) {
		this.overriddenPreauthLimitCategory = overriddenPreauthLimitCategory;
	}

	public List<BBFGroupDTO> getValidBBFGroups() {
		return validBBFGroups;
	}

	public void setValidBBFGroups(List<BBFGroupDTO> validBBFGroups) {
		this.validBBFGroups = validBBFGroups;
	}

	public List<String> getValidBrokerConsultantProductionClubStatus() {
		return validBrokerConsultantProductionClubStatus;
	}

	public void setValidBrokerConsultantProductionClubStatus(List<String> validBrokerConsultantProductionClubStatus) {
		this.validBrokerConsultantProductionClubStatus = validBrokerConsultantProductionClubStatus;
	}

	public List<CommissionKindsDTO> getValidCommKindsForAssociatedAgmt() {
		return validCommKindsForAssociatedAgmt;
	}

	public void setValidCommKindsForAssociatedAgmt(List<CommissionKindsDTO> validCommKindsForAssociatedAgmt) {
		this.validCommKindsForAssociatedAgmt = validCommKindsForAssociatedAgmt;
	}

	public List<CommissionKindsDTO> getValidCommissionKinds() {
		return validCommissionKinds;
	}

	public void setValidCommissionKinds(List<CommissionKindsDTO> validCommissionKinds) {
		this.validCommissionKinds = validCommissionKinds;
	}

	public List<String> getValidDedicatedSBFCConsultantType() {
		return validDedicatedSBFCConsultantType;
	}

	public void setValidDedicatedSBFCConsultantType(List<String> validDedicatedSBFCConsultantType) {
		this.validDedicatedSBFCConsultantType = validDedicatedSBFCConsultantType;
	}

	public List<String> getValidDirectManpower() {
		return validDirectManpower;
	}

	public void setValidDirectManpower(List<String> validDirectManpower) {
		this.validDirectManpower = validDirectManpower;
	}

	public List<DistributionTemplateDTO> getValidDistributionTemplates() {
		return validDistributionTemplates;
	}

	public void setValidDistributionTemplates(List<DistributionTemplateDTO> validDistributionTemplates) {
		this.validDistributionTemplates = validDistributionTemplates;
	}

	public List<EarlyDebitsReasonDTO> getValidEarlyDebitsReason() {
		return validEarlyDebitsReason;
	}

	public void setValidEarlyDebitsReason(List<EarlyDebitsReasonDTO> validEarlyDebitsReason) {
		this.validEarlyDebitsReason = validEarlyDebitsReason;
	}

	public ValidFAISLicenseValuesDTO getValidFAISLicenseValues() {
		return validFAISLicenseValues;
	}

	/**
	 * Replacing the nested object swaps the whole set of FAIS license values at once; editing the
	 * object returned by the getter changes it in place instead.
	 */
	public void setValidFAISLicenseValues(ValidFAISLicenseValuesDTO validFAISLicenseValues) {
		this.validFAISLicenseValues = validFAISLicenseValues;
	}

	public List<Date> getValidHasMedicalDates() {
		return validHasMedicalDates;
	}

	public void setValidHasMedicalDates(List<Date> validHasMedicalDates) {
		this.validHasMedicalDates = validHasMedicalDates;
	}

	public List<String> getValidLBFRemunerationCategory() {
		return validLBFRemunerationCategory;
	}

	public void setValidLBFRemunerationCategory(List<String> validLBFRemunerationCategory) {
		this.validLBFRemunerationCategory = validLBFRemunerationCategory;
	}

	public List<String> getValidManpower() {
		return validManpower;
	}

	public void setValidManpower(List<String> validManpower) {
		this.validManpower = validManpower;
	}

	public List<AQCValueDTO> getValidManualInvests() {
		return validManualInvests;
	}

	public void setValidManualInvests(List<AQCValueDTO> validManualInvests) {
		this.validManualInvests = validManualInvests;
	}

	public List<AQCValueDTO> getValidManualInvestsForAll() {
		return validManualInvestsForAll;
	}

	public void setValidManualInvestsForAll(List<AQCValueDTO> validManualInvestsForAll) {
		this.validManualInvestsForAll = validManualInvestsForAll;
	}

	public List<AQCValueDTO> getValidManualRisks() {
		return validManualRisks;
	}

	public void setValidManualRisks(List<AQCValueDTO> validManualRisks) {
		this.validManualRisks = validManualRisks;
	}

	public List<AQCValueDTO> getValidManualRisksForAll() {
		return validManualRisksForAll;
	}

	public void setValidManualRisksForAll(List<AQCValueDTO> validManualRisksForAll) {
		this.validManualRisksForAll = validManualRisksForAll;
	}

	public List<AQCValueDTO> getValidManualShortTerm() {
		return validManualShortTerm;
	}

	public void setValidManualShortTerm(List<AQCValueDTO> validManualShortTerm) {
		this.validManualShortTerm = validManualShortTerm;
	}

	public List<AQCValueDTO> getValidManualShortTermForAll() {
		return validManualShortTermForAll;
	}

	public void setValidManualShortTermForAll(List<AQCValueDTO> validManualShortTermForAll) {
		this.validManualShortTermForAll = validManualShortTermForAll;
	}

	public ValidPayrollValuesDTO getValidPayrollValues() {
		return validPayrollValues;
	}

	/**
	 * Same as the FAIS setter: the whole payroll group is replaced, while edits through the
	 * getter's result change it in place.
	 */
	public void setValidPayrollValues(ValidPayrollValuesDTO validPayrollValues) {
		this.validPayrollValues = validPayrollValues;
	}

	public List<PaysToDTO> getValidPaysToChoices() {
		return validPaysToChoices;
	}

	public void setValidPaysToChoices(List<PaysToDTO> validPaysToChoices) {
		this.validPaysToChoices = validPaysToChoices;
	}

	public List<PreIssueStatusDTO> getValidPreIssueStatus() {
		return validPreIssueStatus;
	}

	public void setValidPreIssueStatus(List<PreIssueStatusDTO> validPreIssueStatus) {
		this.validPreIssueStatus = validPreIssueStatus;
	}

	public List<String> getValidPrimaryCompanyContractedTo() {
		return validPrimaryCompanyContractedTo;
	}

	public void setValidPrimaryCompanyContractedTo(List<String> validPrimaryCompanyContractedTo) {
		this.validPrimaryCompanyContractedTo = validPrimaryCompanyContractedTo;
	}

	public List<String> getValidProductionClubStatus() {
		return validProductionClubStatus;
	}

	public void setValidProductionClubStatus(List<String> validProductionClubStatus) {
		this.validProductionClubStatus = validProductionClubStatus;
	}

	public List<String> getValidSegment() {
		return validSegment;
	}

	public void setValidSegment(List<String> validSegment) {
		this.validSegment = validSegment;
	}

	public List<String> getValidStatusReason() {
		return validStatusReason;
	}

	public void setValidStatusReason(List<String> validStatusReason) {
		this.validStatusReason = validStatusReason;
	}

	public List<String> getValidSupportType() {
		return validSupportType;
	}

	public void setValidSupportType(List<String> validSupportType) {
		this.validSupportType = validSupportType;
	}

	public List<String> getValidTitularLevel() {
		return validTitularLevel;
	}

	public void setValidTitularLevel(List<String> validTitularLevel) {
		this.validTitularLevel = validTitularLevel;
	}

	public List<String> getValidValuesForFitpropSegment() {
		return validValuesForFitpropSegment;
	}

	public void setValidValuesForFitpropSegment(List<String> validValuesForFitpropSegment) {
		this.validValuesForFitpropSegment = validValuesForFitpropSegment;
	}

	public List<IDValueDTO> getValidValuesForManualProductionClubStatus() {
		return validValuesForManualProductionClubStatus;
	}

	public void setValidValuesForManualProductionClubStatus(List<IDValueDTO> validValuesForManualProductionClubStatus) {
		this.validValuesForManualProductionClubStatus = validValuesForManualProductionClubStatus;
	}

	public PreauthLimitCategoryDTO getDefaultPreauthLimitCategory() {
		return defaultPreauthLimitCategory;
	}

	public void setDefaultPreauthLimitCategory(PreauthLimitCategoryDTO defaultPreauthLimitCategory) {
		this.defaultPreauthLimitCategory = defaultPreauthLimitCategory;
	}

	public List<Long> getGepIncentiveAmounts() {
		return gepIncentiveAmounts;
	}

	public void setGepIncentiveAmounts(List<Long> gepIncentiveAmounts) {
		this.gepIncentiveAmounts = gepIncentiveAmounts;
	}

	public List<ActualLifeCycleStatusDTO> getValidTransitionsForStatus() {
		return validTransitionsForStatus;
	}

	public void setValidTransitionsForStatus(List<ActualLifeCycleStatusDTO> validTransitionsForStatus) {
		this.validTransitionsForStatus = validTransitionsForStatus;
	}

	/**
	 * The getClass test, rather than instanceof, means an instance of any subclass never equals an
	 * instance of this class, which keeps the comparison symmetric.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Null is rejected here, so the cast below cannot fail.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		ValidAgreementValuesDTO other = (ValidAgreementValuesDTO) obj;
		// Each field is compared with Objects.equals, which treats two nulls as equal and
		// otherwise calls the field's own equals; for lists that is List.equals, which is order
		// sensitive, so [A, B] and [B, A] differ. The chain stops at the first mismatch.
		return Objects.equals(allProductionClubStatuses, other.allProductionClubStatuses) && Objects.equals(overriddenPreauthLimitCategory, other.overriddenPreauthLimitCategory) && Objects.equals(validBBFGroups, other.validBBFGroups) && Objects.equals(validBrokerConsultantProductionClubStatus, other.validBrokerConsultantProductionClubStatus) && Objects.equals(validCommKindsForAssociatedAgmt, other.validCommKindsForAssociatedAgmt) && Objects.equals(validCommissionKinds, other.validCommissionKinds) && Objects.equals(validDedicatedSBFCConsultantType, other.validDedicatedSBFCConsultantType) && Objects.equals(validDirectManpower, other.validDirectManpower) && Objects.equals(validDistributionTemplates, other.validDistributionTemplates) && Objects.equals(validEarlyDebitsReason, other.validEarlyDebitsReason) && Objects.equals(validFAISLicenseValues, other.validFAISLicenseValues) && Objects.equals(validHasMedicalDates, other.validHasMedicalDates) && Objects.equals(validLBFRemunerationCategory, other.validLBFRemunerationCategory) && Objects.equals(validManpower, other.validManpower) && Objects.equals(validManualInvests, other.validManualInvests) && Objects.equals(validManualInvestsForAll, other.validManualInvestsForAll) && Objects.equals(validManualRisks, other.validManualRisks) && Objects.equals(validManualRisksForAll, other.validManualRisksForAll) && Objects.equals(validManualShortTerm, other.validManualShortTerm) && Objects.equals(validManualShortTermForAll, other.validManualShortTermForAll) && Objects.equals(validPayrollValues, other.validPayrollValues) && Objects.equals(validPaysToChoices, other.validPaysToChoices) && Objects.equals(validPreIssueStatus, other.validPreIssueStatus) && Objects.equals(validPrimaryCompanyContractedTo, other.validPrimaryCompanyContractedTo) && Objects.equals(validProductionClubStatus, other.validProductionClubStatus) && Objects.equals(validSegment, other.validSegment) && Objects.equals(validStatusReason, other.validStatusReason) && Objects.equals(validSupportType, other.validSupportType) && Objects.equals(validTitularLevel, other.validTitularLevel) && Objects.equals(validValuesForFitpropSegment, other.validValuesForFitpropSegment) && Objects.equals(validValuesForManualProductionClubStatus, other.validValuesForManualProductionClubStatus) && Objects.equals(defaultPreauthLimitCategory, other.defaultPreauthLimitCategory) && Objects.equals(gepIncentiveAmounts, other.gepIncentiveAmounts) && Objects.equals(validTransitionsForStatus, other.validTransitionsForStatus);
	}

	/**
	 * Matches equals by using exactly the same thirty-four fields, so equal instances always hash
	 * alike.
	 */
	@Override
	public int hashCode() {
		// Objects.hash starts at 1 and for each field computes 31 times the running result plus
		// that field's hash, with null adding 0; for two fields a and b that is 31 * (31 + h(a)) +
		// h(b). Because any setter call can change the result, an instance must not be altered
		// while it is a key in a hash-based collection.
		return Objects.hash(allProductionClubStatuses, overriddenPreauthLimitCategory, validBBFGroups, validBrokerConsultantProductionClubStatus, validCommKindsForAssociatedAgmt, validCommissionKinds, validDedicatedSBFCConsultantType, validDirectManpower, validDistributionTemplates, validEarlyDebitsReason, validFAISLicenseValues, validHasMedicalDates, validLBFRemunerationCategory, validManpower, validManualInvests, validManualInvestsForAll, validManualRisks, validManualRisksForAll, validManualShortTerm, validManualShortTermForAll, validPayrollValues, validPaysToChoices, validPreIssueStatus, validPrimaryCompanyContractedTo, validProductionClubStatus, validSegment, validStatusReason, validSupportType, validTitularLevel, validValuesForFitpropSegment, validValuesForManualProductionClubStatus, defaultPreauthLimitCategory, gepIncentiveAmounts, validTransitionsForStatus);
	}
}
