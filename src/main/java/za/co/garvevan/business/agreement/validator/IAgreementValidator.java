/*
 * Declares the local EJB contract for agreement validation rules. Checks report a broken rule by
 * throwing the checked ValidationException, so a normal return from a void method means the rule
 * passed. isAgreementInForce and getPrimaryAgreementMap are the two methods that return data
 * instead. The checks cover roles, codes, FAIS licence and supervision, incentives, provident fund
 * details and beneficiaries, manpower reporting and other agreement properties. They take either a
 * whole AgreementDTO or a specific DTO together with the ids it needs.
 */
package za.co.garvevan.business.agreement.validator;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.ejb.Local;

import za.co.garvevan.dto.advancedPractice.AdvancedPracticeDTO;
import za.co.garvevan.dto.agreement.AgreementCodesDTO;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.agreement.IncentiveDetailDTO;
import za.co.garvevan.dto.agreement.ProvidentFundDetailDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ProvidentFundBeneficiariesDTO;
import za.co.garvevan.dto.agreement.properties.FAISLicenseDTO;
import za.co.garvevan.dto.agreement.properties.PaysToDTO;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.party.PartyDTO;
import za.co.garvevan.dto.party.aqcdetail.AdvisorQualityCodeDTO;
import za.co.garvevan.dto.party.aqcdetail.ValidManualAQCValuesDTO;
import za.co.garvevan.dto.party.fais.supervision.FAISCategorySupervisionDTO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.fatal.CommunicationException;

@Local
public interface IAgreementValidator {

    /**
     * Both the proposed and the existing roles for the party and agreement are passed at one
     * effective date. validateAgreementRolesOfKind takes the same arguments plus a role kind.
     */
    public void validateAgreementRoles(long partyOid, long agreementOid, Date effectiveDate, Collection<AgreementRoleDTO> agreementRoles, Collection<AgreementRoleDTO> existingAgreementRoles) throws ValidationException;
    public void validateSalesCategory(String category) throws ValidationException;
    public void validateAdvancedPracticeAgreementRoles(AdvancedPracticeDTO advancedPractice, Collection<AgreementRoleDTO> classAstuStdCRoles, Collection<AgreementRoleDTO> standardCRoles) throws ValidationException;
    /**
     * The consultant code arrives here as text, while IAgreementCodesValidation looks such codes
     * up as a Long.
     */
    public void validateThirteenDigitCode(String consultantCode, long agreementOid) throws ValidationException;
    public void validateHomeChosenIsActive(ResultPartyDTO homePartyDTO) throws ValidationException;
    public void validatePaysToDTO(Long agreementOid, PaysToDTO paysToDTO) throws ValidationException;
    public void validateMaintainAQCDetails(AdvisorQualityCodeDTO aqc, Long agreementOid, ValidManualAQCValuesDTO valid) throws ValidationException;
	public void validateFAISLicenceDetails(FAISLicenseDTO faisLicense, Long partyOID, boolean isAdvisor)throws ValidationException;
	/**
	 * The party is identified by a String here, unlike the long and Long oids used elsewhere in
	 * this interface.
	 */
	public void validateSupervision(List<FAISCategorySupervisionDTO> supervisedCategories, Date agreementEffDate, String kindPartyOid, Date changeDate) throws ValidationException;
	/**
	 * Besides a rule failure, this can raise CommunicationException or DataNotFoundException, so
	 * callers must handle lookup failures separately.
	 */
	public void validateAgreementsForDebarment(long partyOid) throws ValidationException, CommunicationException, DataNotFoundException;
	public void validateWaiverDates(AgreementDTO agreementDTO) throws ValidationException;
    public void validateAgreementRolesOfKind(long partyOid, long agreementOid, Date effectiveDate, Collection<AgreementRoleDTO> agreementRoles, Collection<AgreementRoleDTO> existingAgreementRoles, Long kind) throws ValidationException;
    /**
     * Takes the whole list, while validateIncentiveDetail takes a single entry. Both use the same
     * effective date and object specification.
     */
    public void validateIncentiveDetails(List<IncentiveDetailDTO> incentiveDetailDTOs, Date agreementEffectiveDate, String objectSpec) throws ValidationException;
    public void validateIncentiveDetail(IncentiveDetailDTO incentiveDetailDTO, Date agreementEffectiveDate, String objectSpec) throws ValidationException;
    public void validateMedicalAidCreditIndicator(AgreementDTO agreementDTO) throws ValidationException;
    public void validateManualProductionClubStatusProperty(AgreementDTO agreementDTO) throws ValidationException;
    /**
     * Here the specification is a String, while validateAgreementCodes takes it as a long.
     */
    public void validateProvidentFundDetails(ProvidentFundDetailDTO providentFundDetail, long agreementOid, String spec) throws ValidationException;
    public void validateAgreementCodes(AgreementCodesDTO agreemencCodes, long agreementOid, long agreementSpec) throws ValidationException;
    public void validateSoleProprietorRules(AgreementDTO agreement) throws ValidationException;
    public void validateScriptedAdvisor(AgreementDTO agreement) throws ValidationException;
    
    /**
     * Adding an agreement also supplies the party. The maintain variant below works from the
     * agreement alone.
     */
    public void validateIncludeInManpowerReportingRulesAddAgmt(AgreementDTO agreement, PartyDTO party) throws ValidationException;
    public void validateIncludeInManpowerReportingRulesMaintainAgmt(AgreementDTO agreement) throws ValidationException;
    /**
     * Can also fail with DataNotFoundException, so a lookup miss is reported apart from a rule
     * failure.
     */
    public void validateEmployeeNumber(AgreementDTO agreement) throws ValidationException, DataNotFoundException;
    
    public void validateLBFHomeRole(AgreementDTO agreement) throws ValidationException;
    public void validateLBFRemuration(AgreementDTO agreement) throws ValidationException;

    /**
     * Answers with a boolean rather than throwing on a failed rule, though ValidationException is
     * still declared.
     */
    public boolean isAgreementInForce(long partyOid) throws ValidationException;
    
    /**
     * Returns data for the party, keyed and valued by Long, rather than only passing or failing.
     */
    public Map<Long, Long> getPrimaryAgreementMap(long partyOid) throws ValidationException;    
    
    public void validateSolohCatchUpAgreementTyping(AgreementDTO agreement) throws ValidationException;

    /**
     * Takes the beneficiaries DTO alone, with no agreement oid or specification.
     */
    public void validateProvidentBeneficiaries(ProvidentFundBeneficiariesDTO providentFundBeneficiaries) throws ValidationException;
    
    /**
     * The safety period comes from the caller as an int rather than from the agreement.
     */
    public void validateNewToIndustry(AgreementDTO agreement, int safetyPeriod) throws ValidationException;
}
