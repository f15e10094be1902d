package za.co.garvevan.business.agreement;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.common.domain.Percentage;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ValidFAISLicenseValuesDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ValidPayrollValuesDTO;
import za.co.garvevan.dto.agreement.properties.BBFGroupDTO;
import za.co.garvevan.dto.agreement.properties.CommissionKindsDTO;
import za.co.garvevan.dto.agreement.properties.DistributionTemplateDTO;
import za.co.garvevan.dto.agreement.properties.EarlyDebitsReasonDTO;
import za.co.garvevan.dto.agreement.properties.LongTermInsuranceCategoryDTO;
import za.co.garvevan.dto.agreement.properties.PaysToDTO;
import za.co.garvevan.dto.agreement.properties.PreIssueStatusDTO;
import za.co.garvevan.dto.agreement.properties.PreauthLimitCategoryDTO;
import za.co.garvevan.dto.common.IDValueDTO;
import za.co.garvevan.dto.databaseenum.CostCenterDBEnumDTO;
import za.co.garvevan.dto.party.aqcdetail.ValidAQCValuesDTO;
import za.co.garvevan.dto.spec.ActualLifeCycleStatusDTO;
import za.co.garvevan.dto.spec.TypeDTO;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.interfaces.rating.difffactor.AQCApplicableType;

/**
 * Supplies the lists of values a user may choose from when maintaining an agreement. Only a few
 * methods take the agreement, so the rest return the same choices for every agreement.
 */
@Local
public interface IValidAgreementValuesFactory {
	/**
	 * @return the valid payroll values
	 */
	public ValidPayrollValuesDTO getValidPayrollValues();

	/**
	 * Takes no agreement and declares no exception, so the choices do not vary per agreement.
	 */
	public List<TypeDTO> getValidFixedDeductionTypes();

	public List<TypeDTO> getValidFixedEarningTypes();

	/**
	 * Returns Percentage values rather than numbers, so callers compare and display them through
	 * that type.
	 */
	public List<Percentage> getValidOnePercentBondPercentages();
	
	/**
	 * Get the specified type tree.
	 * 
	 * @param typeOID
	 */
	public List<TypeDTO> getTypeSubTree(long typeOID) throws CommunicationException;
	
	/**
	 * Get the list of valid commission kinds
	 */
	public List<CommissionKindsDTO> getValidCommKindList();
	
	/**
	 * Get the list of valid associate agreements commission kinds
	 */
	public List<CommissionKindsDTO> getValidCommKindListForAssAgmt();
	
	/**
	 * 
	 * @return The valid pre-issue status List
	 */
	public List<PreIssueStatusDTO> getValidPreIssueStatus();
	
	/**
	 * 
	 * @return The valid early debit reason List
	 */
	public List<EarlyDebitsReasonDTO> getValidEarlyDebitsReason(AgreementDTO agreement);
	
	
	/**
	 * @return The valid segment List that the user can select
	 */
	public List<String> getValidSegment();
	
	/**
	 * @return The valid directManpower List that the user can select
	 */
	public List<String> getValidDirectManpower();
	
	/**
	 * @return The valid supportype List that the user can select
	 */
	public List<String> getValidSupportType();
	
	/**
	 * @return The valid primaryCompanycontractedTo List that the user can select
	 */
	public List<String> getValidPrimaryCompanyContractedTo();
	
	/**
	 * @return The valid titularLevel List that the user can select
	 */
	public List<String> getValidTitularLevel();
	
	/**
	 * @return The valid dedicatedSBFCConsultanttype List that the user can select
	 */
	public List<String> getValidDedicatedSBFCConsultantType();
	
	/**
	 * @return The valid brokerConsultantProductionClubStatus List that the user can select
	 */
	public List<String> getValidBrokerConsultantProductionClubStatus();
	
	/**
	 * @return The valid productionClubStatus List that the user can select
	 */
	public List<String> getValidProductionClubStatus();
	
	/**
	 * @return The valid statusReason List that the user can select
	 */
	public List<String> getValidStatusReason();
	
	/**
	 * @return The valid salesCategory List that the user can select
	 */
	public List<String> getValidSalesCategory();
	
	/**
	 * @return The valid lbfRemunerationCategory List that the user can select
	 */
	public List<String> getValidLBFRemunerationCategory();
	
	/**
	 * @return The valid manpower List that the user can select
	 */
	public List<String> getValidManpower();
	
	/**
	 * @return The valid libertyTenure List that the user can select
	 */
	public List<Integer> getValidLibertyTenure();
	
	/**
	 * @return The valid GEPIncetiveAmounts List that the user can select
	 */
	public List<Long> getValidGEPIncetiveAmounts();
	
	/**
	 * @return Get the list of AQCs that apply manually to the agreement specified
	 */
	ValidAQCValuesDTO getValidValuesForManualAQCs(AgreementDTO agreement, AQCApplicableType applicableType);
	
	/**
	 * @return The valid BBF group List that the user can select
	 */
	public List<BBFGroupDTO> getValidBBFGroups();
	
	/**
	 * @return The overridden preauth limit category
	 */
	PreauthLimitCategoryDTO getOverriddenPreauthLimitCategory(); 
	
	/**
	 * @return The valid cost center list
	 */
	List<CostCenterDBEnumDTO> getValidCostCenter();
	
	/**
	 * @return The default preauth limit category for the agreement
	 */
	PreauthLimitCategoryDTO getDefaultPreauthLimitCategory(AgreementDTO agreement);
	
	/**
	 * Takes the agreement being maintained, so the offered templates can differ from one agreement
	 * to another.
	 */
	List<DistributionTemplateDTO> getValidDistributionTemplates(AgreementDTO agreement);
	
	/**
	 * Also takes the agreement, so the pays-to choices are built for that agreement rather than
	 * being one shared list.
	 */
	List<PaysToDTO> getValidPaysToChoices(AgreementDTO agreement);
	
	/**
	 * @return the valid FAIS license values
	 */
	public ValidFAISLicenseValuesDTO getValidFAISLicenseValues();

/**
 * Gets a list of {@link LongTermInsuranceCategoryDTO}
 * @return
 */
	public List<LongTermInsuranceCategoryDTO> getValidLongTermInsuranceCategories();
	
	/**
	 * 
	 * @param actualLifeCycleStatusID
	 * @return a list of ActualLifesCycles that are valid transitions
	 * @throws CommunicationException
	 */
	public List<ActualLifeCycleStatusDTO> getValidTransitionsForStatusId(long actualLifeCycleStatusID) throws CommunicationException;

	/**
	 * @return a list of Strings that represent the segment selections for fit and proper
	 */
	public List<String> getValidValuesForFitAndProperSegment();

	/**
	 * @return a list of the valid franchise distribution kinds
	 */
	
	public List<CommissionKindsDTO> getValidFranchiseDistributionKind();

	/**
	 * These two return id/value pairs, not the plain Strings of getValidProductionClubStatus, so a
	 * caller can keep the id of the chosen status.
	 */
	List<IDValueDTO> getAllProductionClubStatuses();
	List<IDValueDTO> getValidValuesForManualProductionClubStatus();
	/**
	 * The GL company codes and business units are plain Strings, with no id attached.
	 */
	List<String> getValidValuesForGLCompanyCode();
	List<String> getValidValuesForBusinessUnit();

	/**
	 * Returns plain Integers; any meaning of these month counts beyond the number itself lies with
	 * the implementation.
	 */
	List<Integer> getValidValuesForNumberOfMonths();

	/**
	 * Commission frequencies are also plain Integers, so each value is passed on as the number
	 * itself.
	 */
	public List<Integer> getValidValuesForCommissionFrequency();

	/**
	 * Get all the medical dates that can be selected for the agreement.
	 */
	List<Date> getValidHasMedicalDates(AgreementDTO agreementDTO);

	/**
	 * Get all values that may be used as a PCR Code in the
	 * system
	 */
	List<Integer> getValidValuesForPCRCodes();
}
