package za.co.garvevan.business.guicontrollers.agreement;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.ejb.Local;

import za.co.garvevan.agreement.common.exceptions.ProductNotFoundException;
import za.co.garvevan.business.agreement.builder.AgreementDTOBuildProfile;
import za.co.garvevan.common.context.ComponentContext;
import za.co.garvevan.common.domain.TypeVO;
import za.co.garvevan.dto.agreement.AgreementCodesDTO;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.AgreementHomeRoleDTO;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.agreement.ConsCodeGenerationDTO;
import za.co.garvevan.dto.agreement.IncentiveDetailDTO;
import za.co.garvevan.dto.agreement.PaymentSchedulerDTO;
import za.co.garvevan.dto.agreement.ProvidentFundDetailDTO;
import za.co.garvevan.dto.agreement.RequestDTO;
import za.co.garvevan.dto.agreement.maintainagreement.AgreementPartnerRolesGridDTO;
import za.co.garvevan.dto.agreement.maintainagreement.AgreementRoleGridDTO;
import za.co.garvevan.dto.agreement.maintainagreement.MaintainAgreementDTO;
import za.co.garvevan.dto.agreement.maintainagreement.MaintainPartyDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ProvidentFundBeneficiariesDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ProvidentFundRequestDetailDTO;
import za.co.garvevan.dto.agreement.maintainagreement.SalesCategoryDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ValidAgreementValuesDTO;
import za.co.garvevan.dto.agreement.maintainagreement.fais.FAISLicensePanelGridDTO;
import za.co.garvevan.dto.agreement.properties.BankingDetailsHistoryDTO;
import za.co.garvevan.dto.agreement.properties.CostCenterDTO;
import za.co.garvevan.dto.agreement.properties.DistributionDetailDTO;
import za.co.garvevan.dto.agreement.properties.DistributionTemplateDTO;
import za.co.garvevan.dto.agreement.properties.DistributionTemplateHistoryDTO;
import za.co.garvevan.dto.agreement.properties.FAISLicenseDTO;
import za.co.garvevan.dto.agreement.properties.PartyAccountDetailsDTO;
import za.co.garvevan.dto.agreement.properties.PaysToDTO;
import za.co.garvevan.dto.agreement.properties.PreauthLimitCategoryDTO;
import za.co.garvevan.dto.agreement.properties.PrimaryAgreementDTO;
import za.co.garvevan.dto.agreement.request.RaiseGuiRequestResultDTO;
import za.co.garvevan.dto.common.IDValueDTO;
import za.co.garvevan.dto.common.TimePeriod;
import za.co.garvevan.dto.contracting.ContractingSearchOptionsDTO;
import za.co.garvevan.dto.contracting.ResultAgreementDTO;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.gui.templates.DistributionKindGroupRatesDTO;
import za.co.garvevan.dto.party.PartyDTO;
import za.co.garvevan.dto.party.aqcdetail.AdvisorQualityCodeDTO;
import za.co.garvevan.dto.party.aqcdetail.EffectiveAQCDTO;
import za.co.garvevan.dto.party.fais.supervision.FAISCategorySupervisionDTO;
import za.co.garvevan.dto.party.medicalaid.MedicalAidDetailDTO;
import za.co.garvevan.dto.rating.SegmentDTO;
import za.co.garvevan.dto.spec.PropertySpecDTO;
import za.co.garvevan.dto.userprofiles.ContextDTO;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.exceptions.data.ConformanceTypeException;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.error.request.RequestException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.interfaces.agreements.AgreementKindType;
import za.co.garvevan.interfaces.agreements.IAgreementDetailFLO;
import za.co.garvevan.interfaces.agreements.IAgreementDetailWithMyBankNumFLO;
import za.co.garvevan.interfaces.agreements.ProjectBaseType;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.common.ITypeFLO;
import za.co.garvevan.interfaces.party.PartyType;
import za.co.garvevan.interfaces.persistence.party.flow.IPartyNameAgreementFLO;
import za.co.garvevan.persistence.agreement.entity.fastlane.TemporalPropertyFLO;
import za.co.garvevan.persistence.party.entity.fastlane.PartyProfileFLO;
import za.co.garvevan.persistence.rating.entity.Description;

@Local
public interface IAgreementGUIController extends Serializable {

    /**
     * Determines what the initial set of valid values for an agreement should be.
     *
     * @param agreementDTO the agreement DTO for which the valid values should be set up
     * @return ValidAgreementValuesDTO with the valid values set on it.
     */
    public ValidAgreementValuesDTO getValidAgreementValues( AgreementDTO agreementDTO );

    /*
    * Returns the bank agreement numbers.
    */
    public List<Long> getBankAgreementNumbers();

    /**
     * Based on the valid values already added to the ValidAgreementValuesDTO and existing DB config, it determines which else
     * needs to be added to the valid values data.
     *
     * @param agreementDTO             the agreement dto about which the valid values should be set
     * @param validValues              valid values as determined until now
     * @param agreementDTOBuildProfile A profile of the agreement's build
     * @return ValidAgreementValuesDTO with additional valid values set on it.
     */
    public ValidAgreementValuesDTO getValidAgreementValues( AgreementDTO agreementDTO, ValidAgreementValuesDTO validValues, AgreementDTOBuildProfile agreementDTOBuildProfile );

    /**
     * Loads and returns the AgreementDTO for the given agreement objectOID.
     * Note that only the immediate/intrinsic data will be supplied.
     *
     * @param agreementOID the OID for the agreement
     * @return the agreement DTO
     * @throws za.co.garvevan.exceptions.data.DataNotFoundException thrown if agreement is not found
     * @throws za.co.garvevan.exceptions.fatal.CommunicationException thrown upon connectivity issues etc.
     */
    public AgreementDTO getAgreementDTOForObjectOID( long agreementOID ) throws CommunicationException, DataNotFoundException;

    /**
     * Loads all the deferred data for an Agreement given the agreement DTO as well as the request kinds.
     *
     * @param agreementDTO shallow agreement DTO which should be fast laned
     * @param existingAgreementDTO The CURRENT (unchanged) Agreement DTO
     * @param validAgreementValuesDTO valid values for this agreement if already known
     * @param requestKindType request kind types for the deferred data required
     * @return the fast laned agreement dto.
     * @throws za.co.garvevan.exceptions.fatal.CommunicationException - communications related issues
     * @throws za.co.garvevan.exceptions.data.DataNotFoundException - entity could not be found
     */
    public AgreementDTO loadDeferredDataForRequest( AgreementDTO agreementDTO, AgreementDTO existingAgreementDTO, ValidAgreementValuesDTO validAgreementValuesDTO, RequestKindType... requestKindType ) throws CommunicationException, DataNotFoundException;

    /**
     * Loads all the valid values given the agreement DTO and the request kinds.
     *
     * @param agreementDTO agreement DTO for which the valid values are being requested
     * @param validValues valid values of which some are already set.
     * @param requestKindType request kinds for which the values are being fastlaned
     * @return fastlaned agreement DTO
     * @throws za.co.garvevan.exceptions.fatal.CommunicationException - communications related issues
     * @throws za.co.garvevan.exceptions.data.DataNotFoundException - entity could not be found
     */
    public AgreementDTO loadValidValuesForRequest( AgreementDTO agreementDTO, ValidAgreementValuesDTO validValues, RequestKindType... requestKindType ) throws CommunicationException, DataNotFoundException;

    /**
     * Loads all remaining valid values required for the selected request kinds.
     *
     * @param agreementDTO agreement DTO for which the valid values must be set
     * @param validValues valid values already set
     * @param requestKinds the request kinds requested.
     * @return a fastlaned agreement DTO
     * @throws CommunicationException connectivity issues
     * @throws DataNotFoundException one of the specified entities does not exist on the backend.
     */
    public AgreementDTO loadDeferredValidValuesForRequest( AgreementDTO agreementDTO, ValidAgreementValuesDTO validValues, RequestKindType... requestKinds ) throws CommunicationException, DataNotFoundException;

    /**
     * Obtains the cost center DTOs (that should be displayed to the user) given a partial value (search criteria)
     *
     * @param partialValue the partial cost center code or value
     * @return List of CostCenterDTOs matching the partial value.
     */
    public List<CostCenterDTO> getCostCenterWithPartialValue( String partialValue );

    /**
     * Returns the CostCenterDTO for a given value.
     *
     * @param value value for which a cost center is to be returned
     * @return CostCenterDTO with the value
     */
    public CostCenterDTO getCostCenterForValue( String value );

    /**
     * Gets all the active property specs linked to the specification.
     *
     * @param specID spec id for which property specs required
     * @return List of Property specs linked to the ID
     */
    public List<PropertySpecDTO> getPropertySpecsForAgreementSpecification( long specID ) throws CommunicationException;

    /**
     * Gets the pre-authorised limit category DTO for a given category ID.
     *
     * @param categoryID preauth category ID
     * @return PreauthLimitCategoryDTO for the category ID.
     */
    public PreauthLimitCategoryDTO getPreauthLimitCategoryByID( String categoryID );

    /**
     * Gets the banking details for an agreement.
     *
     * @param agreementOID agreement for which the banking details should be searched
     * @return PartyAccountDetailsDTO for the agreement.
     */
    public PartyAccountDetailsDTO getPartyAccountDetails( long agreementOID ) throws CommunicationException;

    /**
     * Returns all the distribution details given the distribution kind.
     *
     * @param distributionKindType type of distribution to load
     * @param templateForBonusType template that is used for bonus, may be null
     * @return DistributionDetailDTO List with the details for the given distribution kind
     */
    public List<DistributionDetailDTO> getDistributionDetails( int distributionKindType, DistributionTemplateDTO templateForBonusType );

    /**
     * Given an agreement, return all the requests pending authorisation.
     *
     * @param agreementDTO agreement for which pending requests are to be searched.
     * @return List of pending requests for the agreement.
     */
    public List<RequestDTO> getRequestsPendingAuthorisation( AgreementDTO agreementDTO );

    /**
     * The default pre-authorised limit category for an agreement - used by the UI.
     *
     * @param agreementDTO agreement for which the default must be returned.
     * @return PreAuth Limit Category for the agreement.
     */
    public PreauthLimitCategoryDTO getDefaultPreauthLimitCategory( AgreementDTO agreementDTO );

    /**
     * Creates a fast laned agreement DTO given the agreement kind type.
     *
     * @param kindType kind type for which the agreement DTO is to be created
     * @return an agreement DTO for the given kind type.
     */
    public AgreementDTO createNewAgreementDTO( AgreementKindType kindType );

    /**
     * Gets a fast laned party DTO given the party OID.
     *
     * @param partyOID party for which to retrieve the DTO, must exist
     * @return fastlaned party DTO for the party.
     * @throws DataNotFoundException exception thrown should the entity not exist in persistence.
     */
    public PartyDTO getPartyDTO( long partyOID ) throws DataNotFoundException;

    /**
     * Raises and processes an add agreement request given the required information.
     *
     * @param userProfile party user profile
     * @param maintainAgreementDTO new maintain agreement DTO
     * @param maintainPartyDTO new maintain party DTO
     * @return Result DTO indicating how the request will run.
     * @throws ValidationException validation related error
     * @throws RequestException any request/general processing related exception
     */
    public RaiseGuiRequestResultDTO raiseCreateAgreementRequest( ISessionUserProfile userProfile, MaintainAgreementDTO maintainAgreementDTO, MaintainPartyDTO maintainPartyDTO ) throws ValidationException, RequestException;

    /**
     * Raises and processes a maintain agreement request for the given request kinds, with the same
     * roles as the terminate variant below. userProfile is the logged in user that runs the
     * request. _onBehalfOf is a boxed Long, so it may be null, and names the other user for whom
     * the actions are run. oldAgreementDTO holds the agreement as it was before the changes, and
     * maintainAgreementDTO holds the values captured through the GUI. requestKinds is a plain
     * array, not varargs, so callers must build the array explicitly; they can obtain it from the
     * request kinds they used with loadDeferredDataForRequest and loadValidValuesForRequest.
     * Unlike raiseTerminateAgreementRequest, this method also declares ValidationException and
     * DataNotFoundException. A caller must therefore handle a rule failure on the new values, and
     * a referenced entity that does not exist, separately from a general RequestException raised
     * by request processing.
     */
    public RaiseGuiRequestResultDTO raiseMaintainAgreementRequest( ISessionUserProfile userProfile, Long _onBehalfOf, MaintainAgreementDTO oldAgreementDTO, MaintainAgreementDTO maintainAgreementDTO, RequestKindType[] requestKinds ) throws ValidationException, DataNotFoundException, RequestException;

    /**
     * Raises (and processes) a terminate agreement request.
     *
     * @param userProfile logged in user that runs the request
     * @param onBehalfOf other user for which the actions should be run.
     * @param oldAgreementDTO old agreement DTO
     * @param agreementDTO new agreement DTO (indicating the new termination date, reason etc)
     * @return RaiseGuiRequestResultDTO for the results of the running of the termination agreement request.
     * @throws RequestException thrown whenever a general request engine or processing error occurs.
     */
    public RaiseGuiRequestResultDTO raiseTerminateAgreementRequest( ISessionUserProfile userProfile, Long onBehalfOf, MaintainAgreementDTO oldAgreementDTO, MaintainAgreementDTO agreementDTO ) throws RequestException;

    /**
     * Determines if the given agreement exists in the backend persistence or not.
     *
     * @param agreementOID agreement OID to check for
     * @return true if the agreement exists, false otherwise
     */
    public boolean doesAgreementExist( long agreementOID );

    /**
     * Validates if the communication kinds specified is indeed allowed to exist for the given party.
     * If invalid, ValidationException is thrown.
     *
     * @param partyOID party OID for which the communication kinds should be validated.
     * @param communicationKindsSelected the communication kinds requested.
     * @throws ValidationException exception if validation has failed.
     */
    public void validateCommKindsForAddAssociatedAgmt( long partyOID, int communicationKindsSelected ) throws ValidationException;

    /**
     * Searches the system for SRS Agreement numbers that have the given status reason and whose associated party has the Identification number as specified.
     *
     * @param identificationNumber identification number to search for
     * @param statusReason status reason to search for
     * @return SRS Agreement Numbers.
     */
    public List<Long> getSRSAgreementNumbersWithStatusReasonFraudForIdentificationNumber( long identificationNumber, String statusReason );


    /**
     * Sets up the role data for the agreement role grid.
     *
     * @param gridData grid DTO with information that must be filled in.
     */
    public void setUpAgreementGridRoleData( AgreementRoleGridDTO gridData );

    /**
     * Sets up the partner role data for the agreement partner roles grid.
     *
     * @param gridData grid DTO that will be displayed to the user.
     */
    public void setUpAgreementPartnerRolesGridData( AgreementPartnerRolesGridDTO gridData );

    /**
     * Returns a list of TypeVOs that are valid Servicing Types.
     *
     * @return List of Servicing Types
     */
    public List<TypeVO> getServicingTypeList() throws DataNotFoundException;

    /**
     * Get all the valid role types for an agreement and project base type.
     *
     * @param agreementOID id of the agreement.
     * @param projectBaseType base type of project for which the roles must be returned.
     * @return available role kinds for the specific agreement.
     */
    public Collection<RoleKindType> getAllowableRoleTypesForAgreement( long agreementOID, ProjectBaseType projectBaseType ) throws ProductNotFoundException;

    /**
     * Locate the parent node of the identified hierarchy node.
     *
     * @param hierarchyOID hierarchy
     * @param hierarchyNodeOID node for which the parent must be located.
     * @return result party DTO for the parent node.
     */
    public ResultPartyDTO findParentOfHierarchyNode( long hierarchyOID, long hierarchyNodeOID ) throws DataNotFoundException;

    /**
     * Locate a manager of a hierarchy node.
     *
     * @param hierarchyOID hierarchy
     * @param hierarchyNodeOID node for which the manager is to be located
     * @return result party DTO for the manager.
     */
    public ResultPartyDTO findHierarchyNodeManager( long hierarchyOID, long hierarchyNodeOID ) throws DataNotFoundException;

    /**
     * Validates that all the compulsory agreement roles are in place given the agreement OID and Agreement Kind OID.
     *
     * @param agreementOID agreement OID under change
     * @param agreementKindOID agreement kind OID that is under add/maintain
     * @param effectiveDate effective date of the roles
     * @param agreementRoles existing agreement roles
     * @param partyRoles party roles
     * @throws za.co.garvevan.exceptions.data.ValidationException thrown when there is some invalid setting.
     */
    public void validateAgreementRoles( long agreementOID, long agreementKindOID, Date effectiveDate, Collection<AgreementRoleDTO> agreementRoles, Collection<AgreementRoleDTO> partyRoles ) throws ValidationException;

    /**
     * Validates that the sales category is valid.
     *
     * @param salesCategory sales category for which the validation should be done.
     * @throws za.co.garvevan.exceptions.data.ValidationException thrown when there is some invalid setting.
     */
    public void validateSalesCategory( String salesCategory ) throws ValidationException;

    /**
     * Validates the thirteen digit code of an agreement home role.
     *
     * @param agreementHomeRoleDTO agreement home role to be validated
     * @throws ValidationException thrown when something is invalid about the agreement's home role
     */
    public void validateThirteenDigitCode( AgreementHomeRoleDTO agreementHomeRoleDTO ) throws ValidationException;

    /**
     * Validates the pays to DTO.
     *
     * @param paysToOID pays to OID that may be null
     * @param paysToDTO pays to DTO with the latest information provided though the GUI.
     * @throws ValidationException raised if validation fails for any reason
     */
    public void validatePaysToDTO( Long paysToOID, PaysToDTO paysToDTO ) throws ValidationException;

    /**
     * Retrieve an Agreement from the persistence given the SRS Agreement Number.
     *
     * @param srsAgreementNumber agreement number that is to be looked up
     * @return result DTO for the looked up agreement
     * @throws DataNotFoundException thrown if the agreement is not known.
     * @throws CommunicationException thrown if the backend system is not available.
     */
    public ResultAgreementDTO findAgreementWithSRSAgreementNr( long srsAgreementNumber ) throws DataNotFoundException, CommunicationException;

    /**
     * Locate one or more hierarchy nodes given the external reference.
     *
     * @param externalReference ext ref to be searched for.
     * @param searchByFlags the search options.
     * @return result DTOs of hierarchy nodes that were found.
     * @throws DataNotFoundException exception thrown if the search yields no data.
     */
    public List<ResultPartyDTO> findHierarchyNodeWithExternalReference( String externalReference, ContractingSearchOptionsDTO searchByFlags ) throws DataNotFoundException;


    /**
     * Find the party name for the agreement.
     *
     * @param agreementOID agreement OID for which the related party name should be loaded.
     * @return shallow party name flow object.
     * @throws DataNotFoundException thrown if the agreement doesn't exist or if the party associated with the agreement doesn't exist.
     */
    public IPartyNameAgreementFLO findPartyNameForAgreement( long agreementOID ) throws DataNotFoundException;

    /**
     * Loads up the template histories for the given agreement.
     *
     * @param agreementDTO agreement for which the template histories have to be found.
     * @return List of DistributionTemplateHistoryDTOs.
     */
    public List<DistributionTemplateHistoryDTO> getTemplateHistoryForAgreementNo( AgreementDTO agreementDTO );

    /**
     * Returns the contextual data for an agreement.
     *
     * @param agreementNo agreement for which the context is to be loaded
     * @return ContextDTO for the agreement
     */
    public ContextDTO getAgreementContext( long agreementNo ) throws DataNotFoundException, CommunicationException;

    /**
     * Causes all broadcasting for an agreement to be completed.
     *
     * @param agreementNo agreement for which broadcasting must take place.
     * @throws za.co.garvevan.exceptions.data.DataNotFoundException the specified agreement does not exist the backend system.
     * @throws za.co.garvevan.security.exceptions.SecurityException security related problems
     */
    public void broadcastAgreement( long agreementNo ) throws DataNotFoundException, za.co.garvevan.security.exceptions.SecurityException;

    /**
     * Determines the associated payment scheduler DTO for the requested pays to OID.
     *
     * @param paysToOID paysto OID for which the payment scheduler DTO should be returned.
     * @return payment scheduler dto for the pays to.
     * @throws DataNotFoundException raised when required data is not found.
     * @throws ConformanceTypeException raised when an unexpected type is encountered.
     */
    public PaymentSchedulerDTO getPaymentSchedulerDTOForPaysTO( long paysToOID ) throws DataNotFoundException, ConformanceTypeException;

    /**
     * Validates if the supervision is valid.
     * This method is used both by add and maintain agreement.
     *
     * @param supervisionDTOs Supervision to be validated
     * @param legacySupervisionDate the effective date against which the supervision should be validated.
     * @param sessionAppUserReference the AppUserReference of the currently logged in session user
     * @param borderlineCaseThirdPartyAgreementNumber additional date used in the validation
     */
    public void validateSupervision( List<FAISCategorySupervisionDTO> supervisionDTOs, Date legacySupervisionDate, String sessionAppUserReference, Date borderlineCaseThirdPartyAgreementNumber ) throws ValidationException;

    /**
     * Determines the AQC-related DTO for the party DTO.
     *
     * @param partyDTO for which the advisory quality details should be loaded.
     * @return Advisor Quality Details for the given party.
     * @throws DataNotFoundException raised if certain configurable data required for the operation cannot be loaded.
     * @throws ConformanceTypeException raised when an unexpected type or data is encountered.
     */
    public AdvisorQualityCodeDTO getAdvisorQualityCodeDetailsForParty( PartyDTO partyDTO ) throws DataNotFoundException, ConformanceTypeException;

    /**
     * Returns the effective AQC values for add agreement.
     *
     * @param advisorQualityCodeDTO advisory quality code details that has been specified.
     * @param segmentDTO segment DTO of the agreement
     * @return effective AQC values to be used in UI.
     */
    public List<EffectiveAQCDTO> getEffectiveAQCValuesForAddAgreement( AdvisorQualityCodeDTO advisorQualityCodeDTO, SegmentDTO segmentDTO );

    /**
     * Determines the applicable segment for add agreement.
     *
     * @param homeRoles
     * @param roles
     * @param agreementKindOID
     * @return segment DTO to be considered.
     */
    public SegmentDTO getApplicableSegmentTypeForAddAgreement( List<AgreementHomeRoleDTO> homeRoles, List<AgreementRoleDTO> roles, int agreementKindOID );

    /**
     * This method is used in the add agreement process to determine if the party in context has existing banking details.
     *
     * @param partyOID id of the party
     * @return true if the party has banking details, false if not.
     */
    public boolean hasPartyBankingDetails( long partyOID );

    /**
     * Obtains the agreement to which the given agreement belongs.
     *
     * @param agreementOID agreement for which the belongs to agreement must be found.
     * @return the belongs to agreement
     * @throws za.co.garvevan.exceptions.data.DataNotFoundException if required data is not found
     */
    public long getBelongsToAgreement( long agreementOID ) throws DataNotFoundException;

    /**
     * Obtains a value list of all the fais license categories that may be selected.
     *
     * @param detailDTO FSP licence details
     * @return List of TypeVOs
     * @throws DataNotFoundException if the lookup fails
     */
    public List<TypeVO> getAllAllowedFaisLicenseCategoriesUsingFSPLicenceDetail( FAISLicenseDTO detailDTO ) throws DataNotFoundException;

    /**
     * Returns the FSP licence details.
     *
     * @param kindTypeID the licence kind for which the details are to be loaded.
     * @param partyOID the party OID
     * @return FAISLicenseDTO loaded licence dto
     * @throws DataNotFoundException raised if the data could not be loaded.
     */
    public FAISLicenseDTO getFSPLicenceDetails( int kindTypeID, Long partyOID ) throws DataNotFoundException;

    /**
     * Gets the simple agreement details for a given agreement.
     *
     * @param agreementOID agreement OID
     * @return the agreement detail flow object.
     */
    public IAgreementDetailFLO getAgreementsSimpleDetail( long agreementOID) throws CommunicationException, DataNotFoundException;
    
    /**
     * Validates the FAIS licence details for the given party.
     *
     * @param detailDTO acquired through UI and to be validated.
     * @param partyOID the party OID.
     * @param tied has it been ticked
     * @throws ValidationException This can be a number of things, one may check the fault code
     */
    public void validateFAISLicenceDetails( FAISLicenseDTO detailDTO, Long partyOID, boolean tied ) throws ValidationException;

    /**
     * Determines the tied indicator state.
     *
     * @param licenceType for which tied must be determined
     * @return true if tied
     * @throws DataNotFoundException thrown should the type not be known
     */
    public boolean isTied( int licenceType) throws DataNotFoundException;

    /**
     * Obtains a value list of the fais license sub types.
     *
     * @return List of TypeVOs
     * @throws DataNotFoundException if the lookup fails
     */
    public List<TypeVO> getFaisLicenseSubTypeList() throws DataNotFoundException;

    /**
     * Returns a list of sub-types for the specified OID.
     *
     * @return a list of subtypes for the given supervisor type.
     */
    public List<IDValueDTO> getSubTypeList( long supervisorTypeOID ) throws DataNotFoundException;

    /**
     * Returns an ITypeFLO instance for the given type OID.
     *
     * @param typeOID -- the ID of the type to return.
     * @return the ITypeFLO instance with the passed in OID
     * @throws DataNotFoundException thrown when the ITypeFLO instance with the passed in ID could not be located.
     */
    public ITypeFLO getType( long typeOID ) throws DataNotFoundException;

    /**
     * This method sets up the other party roles that may be displayed to the user.
     *
     * @param gridData grid data to be populated
     */
    public void setUpOtherPartyGridRoleData( AgreementRoleGridDTO gridData );

    /**
     * Determines the supervisor type for the given role type from the supplied list.
     */
    public TypeVO getSupervisorType( long roleTypeOID, List<TypeVO> supervisorTypeList );

    /**
     * Runs debarment validation for all the agreements of the party that holds the given agreement.
     *
     * @param agreementOID agreement OID.
     * @throws ValidationException any agreements that have debarment.
     * @throws CommunicationException thrown when some or other runtime problem is experienced (e.g. communications).
     * @throws DataNotFoundException thrown when the entities that are being searched for cannot be found on the server persistence.
     */
    public void validateAllAgreementForDebarment( long agreementOID ) throws ValidationException, CommunicationException, DataNotFoundException;

    /**
     * A uacf lookup method that returns a list of PartyProfileFLOs for the matches.
     * @param partialAppUserReference
     * @return a list containing all users that match the string
     */
    public List<PartyProfileFLO> findUserWithUACFID(String partialAppUserReference);

    /**
     * Validates the waived until date and waived values to make sure all business rules satisfied, if not throws ValidationException
     * @param agreementDTO  - agreement Holder
     * @throws za.co.garvevan.exceptions.data.ValidationException Thrown should validation fail
     */
    public void validateWaiverDates( AgreementDTO agreementDTO ) throws ValidationException;

    /**
     * Validates the agreement roles of a role kind type.
     * @param agreementOID agreement for which the roles are validated.
     * @param terminatedAgreementOID terminated agreement OID
     * @param effectiveDate effective date
     * @param agreementRoleDTOTerminated terminated agreement roles
     * @param existingAgreementRoleDTO existing agreement roles
     * @param roleKindTypeOID role kind type OID
     * @throws za.co.garvevan.exceptions.data.ValidationException Thrown should validation fail
     */
    public void validateAgreementRolesOfKind( long agreementOID, long terminatedAgreementOID, Date effectiveDate, Collection<AgreementRoleDTO> agreementRoleDTOTerminated, Collection<AgreementRoleDTO> existingAgreementRoleDTO, Long roleKindTypeOID ) throws ValidationException;

    /**
     * Finds and returns a party DTO for an object OID.
     * @param objectOID object OID of the entity.
     * @return result party DTO
     * @throws za.co.garvevan.exceptions.fatal.CommunicationException comms failed, runtime exception
     * @throws za.co.garvevan.exceptions.data.DataNotFoundException entity may not be found on the backend persistence.
     */
    public ResultPartyDTO findPartyWithObjectOid( long objectOID ) throws CommunicationException, DataNotFoundException;

    /**
     * Determines the currently valid time period for which all
     * H&I disclosures should be considered.
     * @return A fully populated TimePeriod.
     */
    public TimePeriod getCurrentHonestyAndIntegrityTimePeriod() throws CommunicationException;

    
    /**
     *
     * Returns IAgreementDetailWithMyBankNumFLO objects for the supplied agreementOIDs 
     *
     * @param agreementOIDs The list of agreementOIDs
     * @return List of IAgreementDetailWithMyBankNumFLO objects 
     * 
     */
    public List<IAgreementDetailWithMyBankNumFLO> findMyBankingNumbersForAgreements(List<Long> agreementOIDs);

    /**
     *
     * Returns List of IAgreementDetailWithMyBankNumFLO for the supplied Bank Numbers 
     * 
     *
     * @param myBankingNumbers List of bank numbers to search for
     * @return List of IAgreementDetailWithMyBankNumFLO that match bank numbers from the supplied list.           
     * 
     */
    public List<IAgreementDetailWithMyBankNumFLO> findAgreementsForMyBankingNumbers(List<Long> myBankingNumbers);


    /**
     * Validate a list of {@link IncentiveDetailDTO}s
     * @param incentiveDetails
     */
    public void validateIncentiveDetails(List<IncentiveDetailDTO> incentiveDetails , Date agreementStartDate, String fundCode)throws ValidationException;

    /**
     * Validate an {@link IncentiveDetailDTO}
     * @param incentiveDetailDTO
     * @param agreementStartDate
     * @param fundCode
     */
    public void validateIncentiveDetail(IncentiveDetailDTO incentiveDetailDTO,Date agreementStartDate, String fundCode) throws ValidationException;

    /**
     * Returns the current Component Context
     */
     public ComponentContext getSRSContext();

     /**
     * Returns {@link DistributionKindGroupRatesDTO}s that has the TemplateID given
     * <p>
     *
     * @param templateID
     * @return List of {@link DistributionKindGroupRatesDTO}
     */
     public List<DistributionKindGroupRatesDTO> findDistributionKindGroupDTOTemplateID( int templateID );

     /**
     * Returns the {@link Description} which has the TemplateID given
     * <p>
     *
     * @param templateID
     * @return {@link Description}
     */
     public Description getTemplateDescriptionByTemplateID( int templateID );

     /**
     * Returns {@link Description}s which has the given DKG kind and are valid
     * <p>
     *
     *
     * @return {@link Description}s
     */
     public List<Description> getValidDistributionKindGroupRatesByDKGKind( int DKGKind );

     /**
     * Returns {@link Description}s which are valid
     * <p>
     *
     *
     * @return {@link Description}s
     */
     public List<Description> getScheduleDescriptions();

     /**
     * Validate the medical aid credit indicator
     * @param agreementDTO
     */
    public void validateMedicalAidCreditIndicator( AgreementDTO agreementDTO ) throws ValidationException;


    /*
     * method to get all values from DB
     */
    public List<IDValueDTO> getAllProductionClubStatusValues();


    /**
     * Validates the manual production club status property
     * @param agreementDTO
     */
    public void validateManualProductionClubStatusProperty(AgreementDTO agreementDTO) throws ValidationException ;

    /**
     * Returns the Liberty year end date for the given date
     */
    public Date getLibertyYearEndDate( Date currentDate )throws DataNotFoundException ;

    /**
     * Validates Provident fund details
     * @param providentFundDetailDTO
     */
    public void validateProvidentFundDetails( ProvidentFundDetailDTO providentFundDetailDTO, long agreementOID, String adminTypeCode  )throws ValidationException;

    /**
     * Returns latest Provident Fund request detail DTO
     */
    public ProvidentFundRequestDetailDTO getLatestProvidentFundRequestDetail( long agreementOID );

    /*
    * This method validates any Agreement Codes that are appropriate for the specific Agreement
    * code type
    */
    public void validateAgreementCodes( AgreementCodesDTO agreementCodesDTO, long agreementCodeTypeOID, long agreementOID )throws ValidationException;

    /**
     *  Validation of the sole proprietor rules
     * @param agreementDTO
     */
    public void validateSoleProprietorRules(AgreementDTO agreementDTO) throws ValidationException ;

    /**
     * validateScriptedAdvisor Rules for AddAgreement
     * @param agreementDTO
     */
    public void validateScriptedAdvisor( final AgreementDTO agreementDTO )throws ValidationException;

    /**
     * validateIncludeInManpowerReportingRules for addAgreement
     */
    public void validateIncludeInManpowerReportingRulesAddAgmt(final AgreementDTO agreementDTO, final PartyDTO partyDTO) throws ValidationException ;

    /**
     * validateIncludeInManpowerReportingRules for maintain Agreement
     */
    public void validateIncludeInManpowerReportingRulesMaintainAgmt(final AgreementDTO agreementDTO) throws ValidationException ;

    /**
     * validates Employee Number at add or maintain
     * @param agreementDTO
     */
    public void validateEmployeeNumber(AgreementDTO agreementDTO) throws ValidationException;


    /**
     * Validates the LBF home role at Add or Maintain
     * @param agreementDTO
     */
    public void validateLBFHomeRole(AgreementDTO agreementDTO)throws ValidationException;

    /**
     * Returns all divisions
     */
    public List<SalesCategoryDTO> getDivisions();

    /**
     * Returns all sales categories for the specified division
     * @param divisionCode
     */
    public List<SalesCategoryDTO> getSalesCategories( String divisionCode );

     /**
     * Returns Kind type sales categories for the specified sales categories
     * @param salesCategories
     * @param kindType
     */
    public List<SalesCategoryDTO> getKindTypeDescription( List<SalesCategoryDTO> salesCategories, String kindType );

    /**
     * getSalesCategoryScreensMapping based on salesCategory
     * @param salesCategory
     */
    public SalesCategoryDTO getSalesCategoryScreensMapping( String salesCategory, int screenID, String sourceCode );

    /**
     * getValidSalesCategories
     * @param agreementKindOID
     */
    public List<String> getValidSalesCategories( int agreementKindOID, String salesCategory, boolean isAdd );


    /**
     * validateLBFRemuration
     * @param agreementDTO
     * @throws ValidationException
     */
    public void validateLBFRemuration( final AgreementDTO agreementDTO ) throws ValidationException;

    /**
     * isAgreementInForce
     * Is such agreement in force?
     */
    public boolean isAgreementInForce( long agreementOID, int agreementKindOID );

    /**
     * Get the primary agreements
     */
    public Map<Long, Long> getPrimaryAgreementMap( long contextPartyOID ) throws ValidationException;

    /**
     * getPrimaryAgreementValForAgreement
     * get Primary Agreement Validation for Agreement
     */
    public AgreementDTO getPrimaryAgreementValForAgreement( AgreementDTO agreementDTO );

    /**
     * getPrimaryAgmntValForAddAgreement
     * Get Primary Agreement Validation for add agreement
     */
    public boolean getPrimaryAgmntValForAddAgreement(Map<Long, Long> primaryAgreementMap, int agreementKindOID, long partyOID);


    /**
     * isCurrentAgreementPrimary
     * this method determines if the current agreement is the primary
     */
    public boolean isCurrentAgreementPrimary(AgreementDTO agreementDTO);


    /**
     * isContextAgreementInProgressOrDeclined
     */
    public boolean isContextAgreementInProgressOrDeclined( AgreementDTO agreementDTO );


    /**
     *
     * @return primary agreement number if there is one
     */
    public long getCurrPrimaryAgreementNumber();

    /**
     * returns list of sales categories without FAIS
     */
    public List<String> getSalesCategoryWithoutFAIS();

    /**
     * Gets message list to be displayed on info message dialog
     */
   public List<String> getInfoMessageList();

   /**
    * Clears the info message list after the list has been used
    */
   public void clearInfoMessageList();

    /**
     * Determines the primary agreement details of the context party for add agreement.
     * @param partyOID for which the primary agreement must be determined
     * @return the primary agreement details
     */
    public PrimaryAgreementDTO determineContextPartiesPrimaryAgmtSOLOHCatchUP(long partyOID);
    
    /** 
     * This method should throw a ValidationException if the agreementDTO 
     * violates the SOLOH catch up agreement typing rules.
     * 
     * @param agreementDTO
     * @throws ValidationException 
     */
    public void validateSolohCatchUpAgreementTyping ( final AgreementDTO agreementDTO ) throws ValidationException;    
    
    /**
     * Returns all Business Stakeholder Types
     *
     * @throws DataNotFoundException
     */
    public List<TypeVO> getBusinessStakeHolderTypeList() throws DataNotFoundException;

    /**
     * Validates the old sales category for the servicing panel on maintain agreement
     * @param oldSalesCategory
     * @param newSalesCategory
     * @param agreementOID
     * @throws ValidationException
     */
    public void validateOldSalesCategoryForServPanel( String oldSalesCategory, String newSalesCategory, long agreementOID ) throws ValidationException;


    /**
     * Validates the new sales category for the servicing panel on maintain agreement
     * @param newSalesCategory
     * @param servicingPanel
     * @param agreementOID
     * @throws ValidationException
     */
    public void validateNewSalesCategoryForServPanel( String newSalesCategory, String servicingPanel, long agreementOID ) throws ValidationException;


    /**
     * Validates the sales category for the servicing panel on add agreement
     * @throws ValidationException
     */
     public void validateSalesCategoryForServByPanel( String servicingPanel, String oldSalesCategory, long agreementOID ) throws ValidationException;

    /**
    * Determines if the medical aid warning should be shown when adding an agreement
    * @param agreementDTO
    * @param medicalAidDetailDTO
    */
    public boolean isShowMedicalAidWarningOnAdd( AgreementDTO agreementDTO, MedicalAidDetailDTO medicalAidDetailDTO );

    /**
     * Returns true if the medical link has changed between the two agreements
     * @param agreementDTO
     * @param newAgreementDTO
     */
    public boolean isMedicalLinkChanged( AgreementDTO agreementDTO, AgreementDTO newAgreementDTO );

    /**
     * Return the historic linked medical details for a given agreement
     * @param agreementOID
     */
    public List<TemporalPropertyFLO> getHistoricLinkedMedicalDetails( long agreementOID );

     /**
     * Create a list of liberty month dates
     * @param currentDate
     * @param libertyYearEndDate
     * @param libertyStartDateYear
     * @param libertyEndDateYear
     */
    public List<Date> getLibertyMonthDatesForCurrentYear( Date currentDate, Date libertyYearEndDate, int libertyStartDateYear, int libertyEndDateYear );

     /**
     * Returns the next Liberty month date
     * @param libertyMonth
     */
    public Date getNextLibertyMonthDates( int libertyMonth );

     /**
      * check if agreement has an open agency pool
      *
      * @param agreementOID - agreement in context
      * @return - true if it has an open agency pool
      */
   public boolean hasAgencyPoolAccount( long agreementOID );

    /**
     * Checks if a draw has been made against the agency pool.
     * @param agreementOID
     * @return  true or false
     */
   public boolean hasPoolDraw( long agreementOID );


    /**
    * Checks if the agency pool is closed.
    * @param agreementOID
    * @return  true or false
    */
    public boolean isAgencyPoolClosed( long agreementOID );


    /**
    * This method gets the payment scheduler history for the context agreement
    * @param openingDateFrom - lower limit of the opening date
    * @param openingDateTo- upper limit of the opening date
    */
    public List<PaymentSchedulerDTO> getPaySchedHistoryDataList(long agreementOID, Date openingDateFrom, Date openingDateTo);

   /**
    * Sets the supervision data on the FAIS licence panel grid
    * @param faisLicensePanelGrid grid on which the supervision is set
    */
    public void setSupervision(FAISLicensePanelGridDTO faisLicensePanelGrid);


    /**
     *  This method checks if user has the transfer max pool balance permission
     */
    public boolean canUserTransferMaxPoolBalance( ISessionUserProfile sessionUserProfile );

    /**
     * validates Provident fund beneficiary details
     */
    public void validateProvidentBeneficiaries( ProvidentFundBeneficiariesDTO providentFundBeneficiariesDTO ) throws ValidationException;

    /**
     * Returns the Banking Verification History for the specified agreement
     * @param agreementOID
     */
    public List<BankingDetailsHistoryDTO> getBankingVerificationHistoryForAgreementNo( long agreementOID );
   /**
    * Get Mid Six from Anchor
    */
    public ConsCodeGenerationDTO getMidSixFromAnchor( AgreementDTO agreementDTO, AgreementRoleDTO anchorRole ) throws ValidationException;

     /**
    * Get Mid Six generic
    */
    public ConsCodeGenerationDTO getMidSix( AgreementDTO agreementDTO, PartyType partyKindType ) throws DataNotFoundException;

        /**
    * Get Last four consCode for the given party type.
    */
    public ConsCodeGenerationDTO getLastFour( AgreementDTO agreementDTO, PartyType partyKindType,ConsCodeGenerationDTO consCodeGenerationDTO ) throws DataNotFoundException;

    /**
    * This method will always release the last four.
    */
    public void releaseLastFour( AgreementDTO agreementDTO) throws DataNotFoundException;

    /**
    * This method will always release the last middle six.
    */
    public void releaseMiddleSix( AgreementDTO agreementDTO) throws DataNotFoundException;

    /**
    * Maps an agreementKindType to a roleKindType.
    */
    public RoleKindType getApplicableRoleKindTypeForAgmtKind( int agmtKind );

    /**
    *      Validates the middle six of the consCode for the new role set.
    * @param agreementDTO
    * @param newRoleSet
    */

    public void validateForMiddleSix( AgreementDTO agreementDTO, final ArrayList<AgreementRoleDTO> newRoleSet) throws ValidationException;

    /**
    * Will return true if the context party is an organisation.
    *
    * @param maintainAgreementDTO the maintain agreement DTO
    * @return boolean
    */
    public boolean isPartyOrganisation( MaintainAgreementDTO maintainAgreementDTO ) throws DataNotFoundException;

    /**
     * Gets all the override rates.
     */
    public List<BigDecimal> getAllOverrideRates();
    
    /*
    * Returns the valid subsidy amount for the subsidy type specified
    */
    public BigDecimal getNewToIndustrySubsidyAmount(String newToIndustryKind );
    
    /*
    * Returns the valid subsidy month for the subsidy type specified
    */
    public Integer getNewToIndustrySubsidyMonth(String newToIndustryKind );
    
    /*
    * Returns the valid subsidy types
    */
    public List<String> getNewToIndustrySubsidyType();
    
    /*
    * Runs necessary validations to see if the NTI details specified can be saved
    */
    public void validateNewToIndustry( AgreementDTO agreementDTO ) throws ValidationException;
}
