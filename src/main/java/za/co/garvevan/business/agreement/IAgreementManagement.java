package za.co.garvevan.business.agreement;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.agreement.client.vo.AgreementVO;
import za.co.garvevan.agreement.common.enums.RequestKindEnumeration;
import za.co.garvevan.agreement.common.enums.RequestStatusEnumeration;
import za.co.garvevan.agreement.common.exceptions.ProductNotFoundException;
import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.common.domain.TypeVO;
import za.co.garvevan.constants.ISRSConstants;
import za.co.garvevan.dto.agreement.AgencyPoolAccountDetailDTO;
import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.agreement.ProductAccreditationDTO;
import za.co.garvevan.dto.agreement.RequestDTO;
import za.co.garvevan.dto.agreement.properties.BankingDetailsHistoryDTO;
import za.co.garvevan.dto.agreement.properties.DistributionTemplateHistoryDTO;
import za.co.garvevan.dto.agreement.properties.FAISLicenseDTO;
import za.co.garvevan.dto.agreement.request.RequestEnquiryPropertyDTO;
import za.co.garvevan.dto.common.TimePeriod;
import za.co.garvevan.dto.contracting.ResultAgreementDTO;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.gui.context.AgreementSearchType;
import za.co.garvevan.dto.party.aqcdetail.AdvisorQualityCodeDTO;
import za.co.garvevan.dto.party.aqcdetail.EffectiveAQCDTO;
import za.co.garvevan.dto.rating.SegmentDTO;
import za.co.garvevan.exceptions.SystemException;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.InconsistentDataException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.interfaces.agreements.AgreementKindType;
import za.co.garvevan.interfaces.agreements.IAgreementAccountFLO;
import za.co.garvevan.interfaces.agreements.IAgreementDetailFLO;
import za.co.garvevan.interfaces.agreements.IPropertyFLO;
import za.co.garvevan.interfaces.agreements.IncentiveDetailFLO;
import za.co.garvevan.interfaces.agreements.LibertyFAISLicenseMapping;
import za.co.garvevan.interfaces.agreements.ProjectBaseType;
import za.co.garvevan.interfaces.agreements.RoleKindType;
import za.co.garvevan.interfaces.agreements.requests.ConformanceType;
import za.co.garvevan.interfaces.agreements.requests.PropertyKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestDateType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestStatusType;
import za.co.garvevan.interfaces.common.ITypeFLO;
import za.co.garvevan.interfaces.party.IPartyOIDFLO;
import za.co.garvevan.interfaces.persistence.agreement.request.IRequestEnquiryRow;
import za.co.garvevan.interfaces.rating.ci.CIDateType;
import za.co.garvevan.interfaces.services.FitAndProperExternalSystemCode;
import za.co.garvevan.persistence.agreement.IRequestAccountFLO;
import za.co.garvevan.persistence.agreement.entity.fastlane.AgreementStatusFLO;
import za.co.garvevan.persistence.rating.entity.CICalculationDateViewEntity;
import za.co.garvevan.persistence.rating.entity.InterestOnDebitBalanceDatesEntity;
import za.co.garvevan.srs.integration.api.moodle.qualification.GetQualifications;

/**
 * Interface que defineix les methodes relacionats
 * amb les polisses.
 */
@Local
public interface IAgreementManagement extends ISRSConstants {
	/**
	 * Cerca polisses donat un nmero
	 * @param searchType
	 * @param code
	 * @return resultAgreement
	 * @throws DataNotFoundException 
	 * @throws CommunicationException 
	 * @throws ValidationException 
	 */
	ResultAgreementDTO findAgreementNumber(AgreementSearchType searchType, String code) throws DataNotFoundException, CommunicationException, ValidationException;
	
	/**
	 * Takes the SRS agreement number as a long, unlike the search-type overload above, which takes
	 * the code as a String. DataNotFoundException is declared for a lookup that finds nothing.
	 */
	ResultAgreementDTO findAgreementWithSRSAgreementNr(long agreementNr) 
	throws DataNotFoundException, CommunicationException;
	/**
	 * Each of these lookups resolves one kind of external code to a single ResultAgreementDTO.
	 * Most codes are longs, so a code with leading zeros must be passed by value, not as typed.
	 */
	ResultAgreementDTO findAgreementWithConsultantCode(long consultantCode) throws DataNotFoundException, CommunicationException;
	ResultAgreementDTO findAgreementWithCompassCode(long compassCode) throws DataNotFoundException, CommunicationException;
	ResultAgreementDTO findAgreementWithLibertyActiveCode(long libertyActiveCode) throws DataNotFoundException, CommunicationException;
	ResultAgreementDTO findAgreementWithMedschemeCode(long medschemeCode) throws DataNotFoundException, CommunicationException;
	/**
	 * The provident fund number is a String, unlike the numeric codes around it, so leading zeros
	 * and non-digit characters reach the lookup unchanged.
	 */
	ResultAgreementDTO findAgreementWithProvidentFundNumber(String providentFundNumber) throws DataNotFoundException, CommunicationException;
	ResultAgreementDTO findAgreementWithProperAgreementCode(long properPreferredAgreementCode) throws DataNotFoundException, CommunicationException;
	ResultAgreementDTO findAgreementWithStanlibLinkedBusinessCode(long stanlibLinkedCode) throws DataNotFoundException, CommunicationException;
	ResultAgreementDTO findAgreementWithStanlibUnitTrustCode(long stanlibUnitCode) throws DataNotFoundException, CommunicationException;
	/**
	 * This is the only lookup here that returns a List, because one party can hold several
	 * agreements. Use findBestAgreementForParty when a single agreement is needed.
	 */
	List<ResultAgreementDTO> findAgreementWithParty(long partyOID) throws DataNotFoundException, CommunicationException;
	/**
	 * The risk fund code is passed as a String, like the offshore unit trust code below, so it is
	 * not limited to the long range.
	 */
	ResultAgreementDTO findAgreementCodesWithRiskFundCode(String riskFundCode) throws DataNotFoundException, CommunicationException;
	ResultAgreementDTO findAgreementCodesWithStanlibOffshoreUnitTrustCode(String stanlibOffshoreUnitCode) throws DataNotFoundException, CommunicationException;
	
	/**
	 * Donat un id de polissa i un id de role player, obte
	 * la seva referencia.
	 *  
	 * @param agreementId
	 * @param roleOID
	 * @return rolePlayerRef
	 */
	ObjectReference getRolePlayerReferenceForAgreement(long agreementId, long roleOID) throws DataNotFoundException, CommunicationException;
	
	/**
	 * Donat un OID de polissa, retorna l'objecte 
	 * Agreement value object.
	 * @param agreementOID
	 * @return agreementVO
	 */
	AgreementVO getAgreementVOWithObjectOID(long agreementOID) throws DataNotFoundException;

	/**
	 * Retorna el DTO de la polissa segons l'agreementOID
	 * @param agreementOID
	 * @return agreementDTO
	 */
	AgreementDTO getAgreementWithObjectOID(long agreementOID) throws DataNotFoundException, CommunicationException;

	/**
	 * Donat un numero de polissa, retorna el DTO de la llicencia FAIS
	 * @param agreementNumber
	 * @param faisLicenseDTO 
	 * @return faisLicenseDTO
	 * @throws DataNotFoundException 
	 * @throws CommunicationException 
	 */
	FAISLicenseDTO getFAISLicenceDTOForAgreementNumber(long agreementNumber, FAISLicenseDTO faisLicenseDTO) throws CommunicationException,
																												   DataNotFoundException;

	/**
	 * Same lookup without a caller-supplied FAISLicenseDTO. Use the two-argument form when the
	 * caller already holds a DTO for this agreement.
	 */
	FAISLicenseDTO getFAISLicenceDTOForAgreementNumber(long agreementNumber) throws CommunicationException, DataNotFoundException;
	
	/**
	 * Donat un OID de polissa, retorna els agreement roles del tipus indicat
	 * 
	 * @param agreementOID
	 * @param roleKindOID
	 * @return agreementRoleDTO
	 * @throws DataNotFoundException
	 */
	Collection<AgreementRoleDTO> getAgreementRoleDTOForAgreement(long agreementOID, RoleKindType roleKindOID) throws DataNotFoundException;

	/**
	 * Donada una llista d'agreementOIDs i un roleKind especific
	 * retorna una llista de AgreementRoles que es troba en amb totes les polisses.
	 *
	 * @param agreementOIDs Una llista de agreementOIDs.
	 * @param roleKindType Role que es vol trobar.
	 * @param onlyIfActive Si es vol troba nomes els que estan actius o tots.
	 * @param returnARForTerminatedAgmt 
	 * @return Llista de agreementrol.
	 */
	Collection<AgreementRoleDTO> findAgreementRolesForAgreementsOfType(List<Long> agreementOIDs,
																		   RoleKindType roleKindType,
																		   boolean onlyIfActive,
																		   boolean returnARForTerminatedAgmt) 
	throws DataNotFoundException;
	

	/**
	 * Retorna la llicencia FAIS segons el mapping de Liberty
	 * @param libertyMapping
	 * @return
	 */
	FAISLicenseDTO getLibertyPartyFaisLicenseDTO(LibertyFAISLicenseMapping libertyMapping);

	/**
	 * Retorna el nom de la branca de la polissa
	 * @param agreementOID
	 * @return Nom de la branca
	 */
	String getBranchNameForAgreement(long agreementOID);
	
	/**
	 * Obte el resultParty de la sucursal de la polissa
	 * @param agreementOID
	 * @return resultParty
	 */
	ResultPartyDTO getBranchForAgreement(long agreementOID) throws InconsistentDataException, DataNotFoundException, SystemException;
	
	/**
	 * Retorna una llista de requests per una polissa segons els kinds i status
	 * 
	 * @param context
	 * @param agreementOID
	 * @param requestKinds
	 * @param requestStatus
	 * @return requestDTO
	 */
	List<RequestDTO> getRequestsForAgreementStatusAndKinds(ApplicationContext context,
													 long agreementOID,
													 RequestKindEnumeration[] requestKinds,
													 RequestStatusEnumeration[] requestStatus)
													 throws DataNotFoundException;

	/**
	 * Emetre una broadcast message que diu que s'han fet canvis a la party i agmt referenciats.
	 * 
	 * @param partyOID
	 * @param agreementOID
	 * @param action
	 * @throws CommunicationException
	 */
	void broadcastPartyAgreement(long partyOID,long agreementOID, AgreementManagement.Broadcast_Action action)
	throws CommunicationException;

	/**
	 * Returns nothing, so callers learn the outcome only through the declared exceptions. commKind
	 * is a plain int, so any code can be passed in and it is up to this check to reject it.
	 */
	void validateCommKindsForAddAssociatedAgmt(long agreementOID,int commKind) throws DataNotFoundException, ValidationException;

	/**
	 * DataNotFoundException is declared for this list of TypeVO values, so callers cannot treat an
	 * empty result as the only way no servicing types are reported.
	 */
	List<TypeVO> getServicingTypeList() 
	throws DataNotFoundException;

	/**
	 * Same contract as getServicingTypeList: a list of TypeVO values, with DataNotFoundException
	 * declared.
	 */
	List<TypeVO> getBusinessStakeHolderTypeList()
	throws DataNotFoundException;
	
	/**
	 * Retorna la llista de tipus de rols permesos per la polissa
	 * 
	 * @param agreementOID
	 * @param projectBaseType
	 * @return
	 */
	Collection<RoleKindType> getAllowableRoleTypesForAgreement(
																long agreementOID,
																ProjectBaseType projectBaseType)
																throws ProductNotFoundException;

	/**
	 * Retorna una llista de rols, filtrada segons el kindOID i typeOID.
	 * 
	 * @param roles
	 * @param roleKind
	 * @param roleType
	 * @return
	 */
	List<AgreementRoleDTO> getRolesOfKindAndType(Collection<AgreementRoleDTO> roles,
												 long roleKind, 
												 long roleType);

	/**
	 * Retorna una llista de rols dels roles introduits, filtrats segons el
	 * RoleKind introduit
	 * 
	 * @param roles
	 * @param roleKind
	 * @return
	 */
	List<AgreementRoleDTO> getRolesOfKind(Collection<AgreementRoleDTO> roles, long roleKind);

	/**
	 * The only input is the role collection, and the result is a collection of Long values. An
	 * empty collection in is a valid call.
	 */
	Collection<Long> getRoleKindSelections(Collection<AgreementRoleDTO> roles);

	/**
	 * Creates an activity
	 * @param description
	 * @param longDescription
	 * @param activityType
	 * @return
	 */
	long createActivity(String description, String longDescription,String activityType);
	/**
	 * Get the activity description
	 * @param activityType
	 * @param longDescription
	 * @return activityDescription
	 */
	String getActivityDescription(long activityType,boolean longDescription);

	
	/**
	 * this methods retrieves the proper agreement code from agreement properties
	 * @param currentAgreementOID
	 * @return Proper agreement code
	 */
	public String findAgreementPropperAgreementCode(long currentAgreementOID);	
	
	/**
	 * Cerca la polissa mes optima des d'un partyOID
	 * @param partyOID
	 * @return agreement (ResultAgreementDTO)
	 */
	ResultAgreementDTO findBestAgreementForParty(long partyOID) throws CommunicationException, DataNotFoundException;
	
	/**
	 * 
	 * Ens retorna l'agreementOID
	 * @param partyOID
	 * @param includeConsultantAgmt
	 * @param returnNullIfNoValidAgmt
	 * @return
	 * @throws CommunicationException
	 * @throws DataNotFoundException
	 */
	Long findBestAgreementForParty(long partyOID,
										  boolean includeConsultantAgmt,
										  boolean returnNullIfNoValidAgmt) 
	throws CommunicationException, DataNotFoundException;
	
	/**
	 * Retorna l'historial dels distribution templates de la polissa
	 * @param agreementOID
	 * @return
	 */
	List<DistributionTemplateHistoryDTO> findTemplateHistoryForAgmtCode(long agreementOID)
	throws CommunicationException, DataNotFoundException;
	
	/**
	 * Retorna una llista de FLO's detallant les polisses
	 * @param agreementOIDs
	 * @return List<IAgreementDetailFLO>
	 */
	List<IAgreementDetailFLO> findAgreementsSimpleDetail(List<Long> agreementOIDs)
	throws CommunicationException, DataNotFoundException;
	
	/**
	 *  Retorna el AdvisorQualityCodeDTO per la polissa
	 * 
	 * @param agreementOID
	 * @return
	 * @throws DataNotFoundException
	 */
	AdvisorQualityCodeDTO getAdvisorQualityCodeDTOForAgreement(long agreementOID) throws DataNotFoundException;
	
	/**
	 * Retorna el DTO de segment per la polissa
	 * @param agreementNo
	 * @param aqcDTO
	 * @return segmentDTO
	 * @throws DataNotFoundException
	 */
	SegmentDTO getApplicableSegmentTypeForAgreementNo(long agreementNo,AdvisorQualityCodeDTO aqcDTO) throws DataNotFoundException;
	
	/**
	 * Obte els valors d'AQC per la polissa
	 * @param agreementOID
	 * @param aqcDTO
	 * @param segmentDTO
	 * @return effectiveAQCDTO
	 * @throws DataNotFoundException
	 */
	List<EffectiveAQCDTO> getEffectiveAQCValuesForAgreement(long agreementOID,AdvisorQualityCodeDTO aqcDTO,SegmentDTO segmentDTO)
																			    throws DataNotFoundException;
	
	/**
	 * Recepta un AgreementKind id de la polissa, i retorna
	 * el segment de defecte
	 * 
	 * @param agrKindId
	 * @return segmentType
	 */
	SegmentDTO getDefaultSegmentTypeForAgreementKind(int agrKindId);
	
	/**
	 * Recepta un branchId partyOID, i consulta quin es el segment
	 * 
	 * @param partyOID
	 * @return segmentType
	 */
	SegmentDTO getSegmentTypeForBranch(long partyOID) throws DataNotFoundException, InconsistentDataException;
	
	/**
	 * Obte els efectiveAQCs per l'AQC i el segment
	 * @param aqcDTO
	 * @param segmentDTO
	 * @return List<EffectiveAQCDTO> effectiveAQCDTOS
	 */
	List<EffectiveAQCDTO> getEffectiveAQCValuesForAQCDTOAndSegment(AdvisorQualityCodeDTO aqcDTO,SegmentDTO segmentDTO);
	
	/**
	 * Obte la branca segons el hasHomeRolePlayerId
	 * @param hasHomeRolePlayerId
	 * @return branch
	 */
	ResultPartyDTO getBranchForHasHomeRolePlayerId(long hasHomeRolePlayerId) throws InconsistentDataException, DataNotFoundException, SystemException;
	/**
	 * Obte el segment segons el hasBelongsToRolePlayerId
	 * @param hasBelongsToRolePlayerId
	 * @return segmentDTO
	 */
	SegmentDTO getSegmentDTOForBelongsToRolePlayerId(long hasBelongsToRolePlayerId) throws DataNotFoundException;

	/**
	 * Retorna els incentius de la polissa pel tipus d'incentiu
	 * @param agreementOID
	 * @param incentiveType
	 * @return List<IncentiveDetailFLO>
	 */
	List<IncentiveDetailFLO> findIncentivesForAgreement(long agreementOID,int incentiveType);
	
	/**
	 * Retorna si es una polissa tiada o no.
	 * @param agreementOID
	 * @return boolean
	 * @throws DataNotFoundException 
	 */
	boolean isTiedAgreement(long agreementOID) throws DataNotFoundException;
	
	/**
	 * agreementNo is a boxed Long, while most lookups here take a primitive, so a caller can pass
	 * null. licenseKind is a plain int and is not checked against any enum by the signature.
	 */
	FAISLicenseDTO getFSPFAISLicence(int licenseKind,Long agreementNo) throws DataNotFoundException;

	/**
	 * Decideix si es un Tied segons l'agreementTiedKind
	 * @param agreementTiedKind
	 * @return booolean
	 * @throws DataNotFoundException
	 */
	boolean isTied(int agreementTiedKind) throws DataNotFoundException;

	/**
	 * Retrieves party OIDs based on FAIS license
	 * @param <T>
	 * 
	 * @param t
	 * @param licenceNumber
	 * 
	 * @return List of party OID flo's
	 */
	<T extends IPartyOIDFLO> List<T> findPartyOIDUsingFAISLicenceNumber(Class<T> t,String licenceNumber);
	
    /**
     * Method to get all sub types list for FAIS License.
     * 
     * @return List<TypeVO>
     *         
     * @throws DataNotFoundException 
     */
    List<TypeVO> getFaisLicenseSubTypeList() throws DataNotFoundException;

	/**
	 * Resolves a type OID to its ITypeFLO. An OID with no type is reported through
	 * DataNotFoundException, which this signature declares.
	 */
	ITypeFLO getType(long typeOID) throws DataNotFoundException;

    /**
     * The four overloads differ on two axes. The first pair start from a GetQualifications result
     * the caller already holds, and the second pair from an agreementOID. Each pair has one form
     * with an explicit FitAndProperExternalSystemCode array and one without.
     */
    List<ProductAccreditationDTO> getProductAccreditationList(GetQualifications qualifications, long partyOID,boolean includeProductAccreditations,boolean occupationCategoryCheckRequired);

    /**
     * Same as the overload above, plus an array of external system codes to check for. No
     * exception is declared, so a failed lookup does not surface as a checked exception.
     */
    List<ProductAccreditationDTO> getProductAccreditationList(GetQualifications qualifications,  long partyOID, boolean includeProductAccreditations, FitAndProperExternalSystemCode[] systemCodeToCheckFor, boolean occupationCategoryCheckRequired);

    /**
     * Starts from the agreement OID instead of a qualifications result. The party OID is still
     * required separately.
     */
    List<ProductAccreditationDTO> getProductAccreditationList(long agreementOID, long partyOID, boolean includeProductAccreditations,boolean occupationCategoryCheckRequired);
    
    /**
     * The agreement-OID form with an explicit array of external system codes. The boolean flags
     * keep the same order as in the other overloads.
     */
    List<ProductAccreditationDTO> getProductAccreditationList(long agreementOID,  long partyOID, boolean includeProductAccreditations,FitAndProperExternalSystemCode[] systemCodeToCheckFor,boolean occupationCategoryCheckRequired);

	/**
	 * Takes no arguments, so the current period is decided entirely by the implementation.
	 * CommunicationException is declared, so it may need a remote call.
	 */
	TimePeriod getCurrentHonestyAndIntegrityTimePeriod() throws CommunicationException;

	/**
	 * Filters a list of agreements with a property value.
	 * 
	 * @param agreementOIDs
	 * @param conformanceType
	 * @param propertyType
	 * @param values
	 * @return
	 * @throws DataNotFoundException
	 */
	@SuppressWarnings("unchecked")
	List<Long> filterAgreementsWithPropertyKindAndValues(List<Long> agreementOIDs, 
																 ConformanceType conformanceType, 
																 PropertyKindType propertyType, 
																 Object[] values)
																 throws DataNotFoundException;

	/**
	 * Retrieves account flo's for a specified property value.
	 * 
	 * @param propertyKind
	 * @param propertyValue
	 * @return
	 */
	List<IAgreementAccountFLO> findAgreementAccountByBooleanProperty(PropertyKindType propertyKind, 
															  		 boolean propertyValue);
	

	/**
	 * Retrieves interestondebitbalance entities where an adhoc execution date is present.
	 * 
	 * @return
	 */
	List<InterestOnDebitBalanceDatesEntity> findAdhocExecutionDate();
	
	/**
	 * Retrieves requests for a agreement number that executes between two dates.
	 * 
	 * @param agreementNumber
	 * @param from
	 * @param to
	 * @return
	 * @throws DataNotFoundException
	 */
	List<IRequestAccountFLO> findRequestsByAgmtNoAndExecutedDates(long agreementNumber, Date from, Date to) throws DataNotFoundException;
	
	/**
	 * Updates a interest on debit balance entity.
	 * 
	 * @param datesEntity
	 */
	void updateInterestOnDebitBalances(InterestOnDebitBalanceDatesEntity datesEntity);

	/**
	 * Retrieves CI calculation date view entities for a date type between two dates.
	 * 
	 * @param dateType
	 * @param from
	 * @param to
	 * @return
	 */
	List<CICalculationDateViewEntity> findFastLaneCICalculationDateQuery(CIDateType dateType, Date from, Date to);

	/**
	 * Method returns all the agreements associated to an agreement. 
	 * 
	 * @param agreementOID
	 * @return
	 */
	List<AgreementStatusFLO> findAllAgmtsThatBelongToAgmt(long agreementOID);

	/**
	 * Gets a list of {@link EffectiveAQCDTO} for an agreement.
	 * 
	 * @param agreementNumber
	 * @return
	 * @throws DataNotFoundException 
	 */
	List<EffectiveAQCDTO> getAQCodesForAgreement(long agreementNumber) throws DataNotFoundException;
	
	/**
	 * Retrieves the property of type property kind for agreement.
	 * 
	 * @param agreementOID
	 * @param propertyKind
	 * @return IPropertyFLO<? extends Object> contains property flo matching the property kind.
	 */
	IPropertyFLO<? extends Object> getAgreementPropertyFLOOfKind(long agreementOID,PropertyKindType propertyKind);

	/**
	 * Returns the agency pool account detail for the agreement.
	 * @param agreementNumber
	 * @param agreementDTO
	 * @return
	 */
	AgencyPoolAccountDetailDTO getAgencyPoolAccountDetailDTOForAgreement(long agreementNumber,AgreementDTO agreementDTO) throws DataNotFoundException;

    /** Implements business requirements steps for the function 'Has agreement role'.
     * 
     * @param agreementOID
     * @param roleKindOID
     * @return
     */
    boolean hasAgreementRole(long agreementOID, long roleKindOID);

    /**
     * Search requests for an agreement between the given fromCreatedDate and toCreatedDate.
     * 
     * @param agreementOID
     * @param requestKind
     * @param fromCreatedDate
     * @param toCreatedDate
     * @param requestProperties
     * @param firstRequestStatus
     * @param requestDateType
     * @param pageStart
     * @param pageSize
     * @return List of IRequestEnquiryRow objects.
     */
    List<IRequestEnquiryRow> findRequests(
    		long agreementOID, 
            RequestKindType requestKind,
            Date fromCreatedDate,
            Date toCreatedDate,
            List<RequestEnquiryPropertyDTO> requestProperties,
            RequestStatusType firstRequestStatus,
            RequestDateType requestDateType,
            int pageStart, int pageSize);

    /**
     * Determines if given agreement is in force at given time. The date is passed as an int.
     * 
     * @param agreementOID
     * @param onDate
     * @return
     */
    boolean isAgreementInForce(long agreementOID, int onDate);

    /**
     * Determines agreement kind type for agreement specified.
     * 
     * @param agreementNumber
     * @return AgreementKindType
     * @throws DataNotFoundException
     */
    AgreementKindType getAgreementKindTypeForAgreementNo(long agreementNumber) throws DataNotFoundException;
    
    /**Get all the Banking Details history for a given agreement by its OID
     * @param agreementOID
     * @return list of BankingDetailsHistoryDTO
     */
    List<BankingDetailsHistoryDTO> findBankingDetailsVerificationHistory(long agreementOID);
}
