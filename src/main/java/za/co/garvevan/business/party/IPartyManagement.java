package za.co.garvevan.business.party;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.ejb.CreateException;
import javax.ejb.Local;

import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.ObjectReference;
import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.agreement.SimpleAgreementDetailDTO;
import za.co.garvevan.dto.common.IDValueDTO;
import za.co.garvevan.dto.contracting.ContractingSearchOptionsDTO;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.contracting.SearchIndividualNameDTO;
import za.co.garvevan.dto.databaseenum.CostCenterDBEnumDTO;
import za.co.garvevan.dto.databaseenum.LanguagePreferenceDBEnumDTO;
import za.co.garvevan.dto.party.PartyDTO;
import za.co.garvevan.dto.party.PartyRoleDTO;
import za.co.garvevan.dto.party.aqcdetail.AdvisorQualityCodeDTO;
import za.co.garvevan.dto.party.bankingdetail.BankVerificationRulesDTO;
import za.co.garvevan.dto.party.bankingdetail.BankingDetailsDTO;
import za.co.garvevan.dto.party.bankingdetail.BankingDetailsSearchDTO;
import za.co.garvevan.dto.party.bankingdetail.BankingVerificationResponseDTO;
import za.co.garvevan.dto.party.contactdetail.CommunicationPreferenceDTO;
import za.co.garvevan.dto.party.medicalaid.MedicalAidDetailDTO;
import za.co.garvevan.dto.party.taxdetails.BBBEEDTO;
import za.co.garvevan.dto.party.taxdetails.TaxDetailsDTO;
import za.co.garvevan.dto.persistence.party.flow.PartyAQCHistoryFLO;
import za.co.garvevan.dto.persistence.party.flow.PartyRoleRolePlayerFLO;
import za.co.garvevan.dto.persistence.party.flow.PartyRoleWithContextFLO;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.interfaces.agreements.AgreementStatusType;
import za.co.garvevan.interfaces.agreements.ISimpleAgreementHomeFLO;
import za.co.garvevan.interfaces.party.IPartyNameAndIdFLO;
import za.co.garvevan.interfaces.party.PartyRoleType;
import za.co.garvevan.interfaces.persistence.party.flow.INavigateTreeInformationPanelFlo;
import za.co.garvevan.interfaces.persistence.party.flow.IPartyNameAgreementFLO;
import za.co.garvevan.party.exceptions.InvalidDataException;
import za.co.garvevan.party.exceptions.InvalidPartyRegException;
import za.co.garvevan.party.exceptions.InvalidRolePlayerException;
import za.co.garvevan.party.exceptions.MissingDataException;
import za.co.garvevan.party.vo.PartyRoleVO;
import za.co.garvevan.party.vo.PartyVO;
import za.co.garvevan.party.vo.bbbee.BBBEEVO;
import za.co.garvevan.party.vo.medicalaid.MedicalAidVO;
import za.co.garvevan.persistence.party.entity.fastlane.AdditionalBranchOFFLO;

/**
 * The interface to support party request.
 */

@Local
public interface IPartyManagement 
{
	/**
	 * Interface fields are implicitly public static final, so these compile-time constants are
	 * copied into every class that reads them; changing a value needs those classes rebuilt.
	 */
	int UNKNOWN = 0;
	int EMAIL_TYPE = 1;

	
	/**
	 *@return Collection of AgreementNumbers belonging to a specific Party OR  
	 *        Collection of FA's contacts, if partyOid is a FA company.
	 * @param partyOid (for FA companies already validated and corrected)
	 */
	public List<Long> findAllAgreementsLinkedToParty(long partyOid);

	/**
	 * Gives only party OIDs for the type and channel, where findPartiesByTypeAndChannel gives
	 * result DTOs; a miss can come back as DataNotFoundException, so callers handle it as well as
	 * an empty list.
	 */
	public List<Long> findPartyIDsByTypeAndChannel(long partyTypeId, long channelId) throws DataNotFoundException;

	public Collection<ResultPartyDTO> findPartiesByTypeAndChannel(long partyType, long channelId, boolean b) throws DataNotFoundException;

	/**
	 * Type-only counterparts of the by-type-and-channel lookups, with no channel filter.
	 */
	public List<ResultPartyDTO> findPartiesByType(long partyType) throws DataNotFoundException;

	public List<Long> findPartyIDsByType(long partyType) throws DataNotFoundException;
	
	/**
	 * Hierarchy types come back as id/value pairs; DataNotFoundException is declared for this
	 * list.
	 */
	public List<IDValueDTO> getHierarchyTypeList() throws DataNotFoundException;	
	
	public List<IDValueDTO> getEmployeeHierarchyRoleTypeList();

	/**
	 * Single id/value for one hierarchy role key; no checked exception is declared, so a miss is
	 * not reported through DataNotFoundException.
	 */
	public IDValueDTO getEmployeeHierarchyRoleType(long hierarchyRoleKey);
	
	/**
	 * The name searches take both the name parts and the search options; CommunicationException is
	 * declared alongside DataNotFoundException on these searches.
	 */
	public List<ResultPartyDTO> findPartyWithPartyName(SearchIndividualNameDTO searchName, ContractingSearchOptionsDTO searchType) throws CommunicationException, DataNotFoundException;

	public List<ResultPartyDTO> findPartyWithUacfID(String uacfID) throws CommunicationException, DataNotFoundException;

	public List<ResultPartyDTO> findPartyWithPassportNumber(String passportNumber) throws CommunicationException, DataNotFoundException;

	/**
	 * Returns a single result, unlike the other identifier searches in this interface, which
	 * return lists.
	 */
	public ResultPartyDTO findPartyWithStanlibUACFID(String niuacfID) throws CommunicationException, DataNotFoundException;

    public List<ResultPartyDTO> findPartyWithIdentityNumber(String identityNumber) throws CommunicationException, DataNotFoundException;

	/**
	 * Overload taking the caller's ApplicationContext; the long-only overload below looks the
	 * party up without one.
	 */
	public ResultPartyDTO findPartyWithObjectOid(ApplicationContext applicationContext, long objectOid) throws CommunicationException, DataNotFoundException;

    /**
     * Takes the advanced practice's own OID rather than a party OID.
     */
    public ResultPartyDTO findAdvancedPracticeWithObjectOid(long advancedPracticeOid) throws CommunicationException, DataNotFoundException;

    public ResultPartyDTO findPartyWithObjectOid(long partyOid) throws CommunicationException, DataNotFoundException;

    /**
     * Finds the intermediary party behind an agreement number.
     */
    public ResultPartyDTO findPartyIntermediaryWithAgreementNr(long agreementNr) throws DataNotFoundException, CommunicationException;
    
    public ResultPartyDTO findAdvancedPracticeFoaAGivenAgreementNr(long agrNr,List<Long> aPOids) throws DataNotFoundException, CommunicationException;

	public List<ResultPartyDTO> findPartyWithOrganisationName(String organisationName, ContractingSearchOptionsDTO searchType) throws CommunicationException, DataNotFoundException;

	/**
	 * Adds a party type filter to the organisation-name search; the next overload also takes an
	 * ApplicationContext.
	 */
	public List<ResultPartyDTO> findPartyWithOrganisationNameAndOfType(String orgName, long partyTypeId, ContractingSearchOptionsDTO searchType) throws CommunicationException, DataNotFoundException;

	public List<ResultPartyDTO> findPartyWithOrganisationNameAndOfType(ApplicationContext applicationContext, String orgName, long partyTypeId, ContractingSearchOptionsDTO searchType) throws CommunicationException, DataNotFoundException;

	public List<ResultPartyDTO> findPartyWithOrganisationRegistrationNumber(String orgRegNumber, ContractingSearchOptionsDTO searchType) throws CommunicationException, DataNotFoundException;

	public List<ResultPartyDTO> findPartyWithOrganisationVatRegistrationNumber(String orgVatRegNumber, ContractingSearchOptionsDTO searchType) throws CommunicationException, DataNotFoundException;

	public List<ResultPartyDTO> findAdvancedPracticeByName(String problemCode) throws CommunicationException, DataNotFoundException;

	public String getIntermediaryJobTitle(long partyOid) throws DataNotFoundException, CommunicationException;
	
	/**
	 * RemoteException and CreateException are declared here, so bean creation or remote failures
	 * reach the caller as checked exceptions rather than CommunicationException.
	 */
	public PartyVO getPartyVO(long partyOid, short productID) throws RemoteException, CreateException, InvalidPartyRegException;

    public PartyDTO getPartyDTOWithObjectOid(long partyOid) throws CommunicationException, DataNotFoundException;

	/**
	 * Get the list of parent types that can exist for an existing child type possibility. This does not refer to an 
	 * existing parent child hierarchy.
	 * Warning: this method will only return parent child relationships that are also configured in the GUIFramework.
	 * @param type - the child Type
	 * @return all allowable Parent types
	 */
	public List<Long> getAllowableHierarchyParentTypesForChildTypes(long type);

	/**
	 * 
	 * @param partialName
	 *            - the partial name to search on or empty string to search for all nodes with the type provided
	 * @param nodeType
	 *            - -1 to ignore
	 * @param channelID
	 * @return
	 * @throws DataNotFoundException
	 */
	public List<ResultPartyDTO> findHierarchyNodesByNameTypeAndChannel(String partialName, long nodeType, long channelID) throws DataNotFoundException;

	/**
	 * Same name and channel search without the node type filter.
	 */
	public List<ResultPartyDTO> findHierarchyNodesByNameAndChannel(String partialName, long channelID) throws DataNotFoundException;

	/**
	 * Overload taking an ApplicationContext; the one below has no context argument.
	 */
	public List<ResultPartyDTO> findHierarchyNodeWithExternalReference(ApplicationContext applicationContext, String externalReference, ContractingSearchOptionsDTO searchOption) throws DataNotFoundException;

	public List<ResultPartyDTO> findHierarchyNodeWithExternalReference(String externalReference, ContractingSearchOptionsDTO searchOption) throws DataNotFoundException;
	
	public IDValueDTO getHierarchyType(long hierarchyTypeId);

    /**
     * Stores a new cost centre and returns a CostCenterDBEnumDTO for it.
     */
    public CostCenterDBEnumDTO storeNewCostCentre(CostCenterDBEnumDTO costCentre);

	/**
	 *
	 * @param rolePlayerOid
	 * @return list of active party roles where the party is the role player
	 */
	public List<PartyManagement.RoleReference> getActivePartyRolesWherePartyIsRolePlayer(long rolePlayerOid);

	/**
	 *
	 * @param contextRef - reference containing contextID and contextType
	 * @return list of active party roles where the party is the context
	 */
	public List<PartyManagement.RoleReference> getActivePartyRolesWherePartyIsContext(ObjectReference contextRef);

	/**
	 * Like the other hierarchy lookups here, scoped by channel as well as by node OID.
	 */
	public ResultPartyDTO getDivisionForHierarchyNode(long hierarchyNodeOid, long channelID) throws DataNotFoundException;

	/**
	 * Overload with no status filter; the overload further down restricts by an array of agreement
	 * status types.
	 */
	public boolean isPartyAnIntermediary(long partyOid);

	public ResultPartyDTO findParentOfHierarchyNode(long hierarchyNodeOid, long channelID) throws DataNotFoundException;

	public ResultPartyDTO findHierarchyNodeManager(long hierarchyNodeOid, long channelID) throws DataNotFoundException;

	public ResultPartyDTO findHierarchyNodeSecretary(long hierarchyNodeOid, long channelID) throws DataNotFoundException;

	public List<IPartyNameAndIdFLO> findPartyNamesWithIDByTypeAndChannel(long partyType, long channelId, boolean activeOnly);

	public List<IPartyNameAndIdFLO> findPartyNamesByType(long partyType);
	
	/**
	 * 
	 * @param hierarchyOid
	 * @return holds a List of agreement numbers linked to a FA
	 */
	public List<ISimpleAgreementHomeFLO> findAllAgreementsLinkedToHierarchyNode(long hierarchyOid, Integer startIndex,
			Integer size);

	/**
	 * Returns agreement detail DTOs where findAllAgreementsLinkedToHierarchyNode returns home
	 * FLOs; both take the same start index and size paging arguments.
	 */
	public Collection<SimpleAgreementDetailDTO> findAllAgreementsLinkedToHierarchyNodeMore(long nodeOid, Integer startIndex, Integer size);

	/**
	 * 
	 * @param agreementOid
	 * @return IPartyNameAgreementFLO
	 */
	public IPartyNameAgreementFLO findPartyNameForAgreement(long agreementOid) throws DataNotFoundException;

	/**
	 * The Class argument selects which INavigateTreeInformationPanelFlo implementation the rows
	 * are returned as.
	 */
	public List<INavigateTreeInformationPanelFlo> findAllPartyTypes(long rootPartyOid,Class<? extends INavigateTreeInformationPanelFlo> flowObject);

	/**
	 * 
	 * @param _hierarchyOid
	 * @return holds the count of agreement under hierarchy and its sub nodes!
	 */
	public int findAllNodeSubAgreementCount(long _hierarchyOid);

	/**
	 * As with findAllPartyTypes, the Class argument selects the row type.
	 */
	public List<INavigateTreeInformationPanelFlo> findAllNodeChildren(long hierarchyNodeOid,Class<? extends INavigateTreeInformationPanelFlo> flowClass);

    /**
     * Takes both an object OID and an agreement number, plus the latestOnly flag.
     */
    public TaxDetailsDTO getTaxDetailsDTOWithObjectOid(long objectOid,long agreementNumber, boolean latestOnly) throws CommunicationException, DataNotFoundException;

    /**
     * All search criteria arrive in one BankingDetailsSearchDTO.
     */
    public BankingDetailsDTO getBankingDetailsDTOWithObjectOid(BankingDetailsSearchDTO searchDTO) throws CommunicationException, DataNotFoundException;

    /**
     * Checks the banking details against the given party and returns a BankingDetailsDTO; failed
     * checks surface as ValidationException.
     */
    public BankingDetailsDTO validateFinancialAccountDetails(BankingDetailsDTO bankingDTO, PartyDTO partyVO) throws CommunicationException, ValidationException, DataNotFoundException;
    
    /**
     * Returns a boxed Long, so callers must allow for null.
     */
    public Long getBankingDetailsBratlinkWithObjectOid(long accountNumber) throws CommunicationException, DataNotFoundException;

	/**
	 * Overload without an ApplicationContext; the next one lets the caller supply it.
	 */
	public Collection<PartyRoleVO> getPartyRolesVOsForPartyOID(long partyOid, List<PartyRoleType> partyRoleTypes);

    public Collection<PartyRoleVO> getPartyRolesVOsForPartyOID(ApplicationContext applicationContext,long partyOid, List<PartyRoleType> partyRoleTypes);

    /**
     * Returns a list of the party roles in ascending validFrom order for the requested role type of a party.
     * Returned roles can be limited to only active ones by setting the activeOnly parameter to true.
     * @param partyOid OID of the party
     * @param activeOnly - true = only active roles, false = all (current and historic) roles
     * @param partyRoleTypes - list of the required party role types, null = all party role types
     * @return List of the party roles in ascending validFrom order for the requested role type of a party
     */
	public List<PartyRoleDTO> getPartyRolesForPartyOID(long partyOid, boolean activeOnly, List<PartyRoleType> partyRoleTypes);

    /**
     * Returns a list of the party roles in ascending validFrom order for the requested role type of a party and any related historic party roles.
     * Returned roles can be limited to only active ones by setting the activeOnly parameter to true.
     * @param partyOid OID of the party
     * @param activeOnly - true = only active roles, false = all (current and historic) roles
     * @param partyRoleTypes - list of the required party role types, null = all party role types
     * @return List of the party roles in ascending validFrom order for the requested role type of a party
     */
	public List<PartyRoleDTO> getPartyRolesHistoryForPartyOID(long partyOid, boolean activeOnly, List<PartyRoleType> partyRoleTypes);

	/**
	 * Check and adjust the party role's WealthCoach Access.
	 * Only applicable to 'HIERARCHYNODE' contexts.
	 * @param partyRoleVO - the party role to check and adjust
	 * @param applicationContext - current application context for DB access
	 * @param maxWealthCoachAccess - maximum WC access settings allowed
	 * @return true, if DB update required (WC access changed)
	 */
	boolean checkAndAdjustWCaccessForPartyRole(PartyRoleVO partyRoleVO, ApplicationContext applicationContext, long maxWealthCoachAccess);

	/**
	 * Party lookup by agreement number, scoped by a product ID and a role-playing role.
	 */
	public PartyVO findPartyVOWithAgreementNr(ApplicationContext applicationContext, long agreementNr, short productID, long rolePlayingRole) throws DataNotFoundException, CommunicationException;

	public AdvisorQualityCodeDTO getAdvisorQualityCodesForPartyObjRef(ObjectReference partyObjRef) throws DataNotFoundException;

	/**
	 * get the AQC history for the provided party and aqc type, ordered by ValidFrom date
	 * @param partyOid
	 * @param aqcTypeId
	 * @param activeOnly - only get active codes
	 * @return list of AQC codes ordered ascending by ValidFrom date
	 */
	List<PartyAQCHistoryFLO> getAQCHistoryForPartyAndAQCType(long partyOid, long aqcTypeId, boolean activeOnly);

	public List<AgreementRoleDTO> getPaysToAgreementRolesForPartyOid(long partyOid);

	public List<IDValueDTO> getTypeListForCategories(long categoryID)
			throws DataNotFoundException;
	
	public IDValueDTO getSubTypeForCategories(long roleType);

	/**
	 * Restricts the intermediary check to agreements in the given status types.
	 */
	public boolean isPartyAnIntermediary(long partyOid, AgreementStatusType[] agreementStatusTypes);

	/**
	 *
	 * @param partyOid
	 * @return MedicalAidDetailDTO
	 */
	public MedicalAidDetailDTO getMedicalAidDetailsForParty(long partyOid);

	/**
	 * Retrieve all the medical aid details from a given party.
	 *
	 * @param partyOid
	 *            The party Oid the medical details should be retrieved for
	 * @return A list of medical aid details
	 */
	public List<MedicalAidDetailDTO> getMedicalAidHistoryForPartyOID(long partyOid);

	/**
	 * Retrieve all active medical aid details from a given party.
	 *
	 * @param applicationContext - database connection context
	 * @param partyOid The party Oid
	 * @return A collection of medical aid details
	 */
	public Collection<MedicalAidVO> getMedicalAidVODetailsForParty(ApplicationContext applicationContext, long partyOid);

	/**
	 * Retrieve all the BBBEE details from a given party.
	 *
	 * @param partyOid
	 *            The party Oid the BBBEE details should be retrieved for
	 * @return A list of BBBEE details
	 */
	public List<BBBEEDTO> getBBBEEHistoryForPartyOID(long partyOid);

	/**
	 * Retrieve all active empowerment details from a given party.
	 *
	 * @param applicationContext - database connection context
	 * @param partyOid The party Oid
	 * @return A collection of BBBEE details
	 */
	public Collection<BBBEEVO> getBBBEEVODetailsForParty(ApplicationContext applicationContext, long partyOid);

	public List<PartyRoleRolePlayerFLO> findActivePartyRolesWherePartyIsRolePlayerWithRolePlayerType(long rolePlayerOid,
			long roleType, boolean activeOnly);

	public String getSecureEmailAddressForPartyOid(long partyOid);

	/**
	 * Returns a boxed Long, so callers must allow for null.
	 */
	public Long findLBFNDPRelations(long hpOid, long relatedLpOid,long relationshipType);

	public IDValueDTO getSIMSHierarchyRoleType(long hierarchyRoleType);

	public List<AdditionalBranchOFFLO> getAddBrchOfParentsAndChildren(long agreementNr);

	public Map<Long, Long> getPrimaryAgreementMapForPartyOid(long partyOid);
	
	/**
	 * Filters by a list of role context types and a single role type.
	 */
	public List<PartyRoleRolePlayerFLO> findActivePartyRolesWherePartyIsRootParty(long rootPartyOid, List<Long> roleContextTypes, long roleType);
	
	public List<PartyRoleWithContextFLO> findPartiesByTypeAndContextId(long partyTypeId, long contextTypeId) throws DataNotFoundException;
	
    /**
     * Unlike findHierarchyNodeManager and findHierarchyNodeSecretary, this and the next two return
     * lists, so several parties can hold the role.
     */
    public List<ResultPartyDTO> findHierarchyNodeCoManager(long hierarchyNodeOid, long channelID) throws DataNotFoundException;

    public List<ResultPartyDTO> findHierarchyNodeComplianceOfficer(long hierarchyNodeOid, long channelID) throws DataNotFoundException;
    
    public List<ResultPartyDTO> findHierarchyNodeAssistant(long hierarchyNodeOid, long channelID) throws DataNotFoundException;

    /**
     * Get the party language preferences for the party Oid
     *
     * @param partyOid The party Oid
     * @return List of preferences
     */
    public List<LanguagePreferenceDBEnumDTO> getLanguagePreferencesForPartyOid(long partyOid);

    /**
     * Replace any language preferences for the party Oid
     *
     * @param partyOid  The party
     * @param languagePreferences New list of preferences to apply
     */
    public void updateLanguagePreferencesForPartyOid(long partyOid, List<LanguagePreferenceDBEnumDTO> languagePreferences);

    /**
     * Update the party FA qualification status
     * @param partyOid The party Oid
     * @param isFAQualified True = qualified as an FA
     */
    public void updateFindAnFAQualificationForPartyOid(long partyOid, boolean isFAQualified);

    /**
     * Update the party contactable status
     * @param partyOid The party Oid
     * @param isContactable True = contactable
     */
    public void updateFindAnFAContactableForPartyOid(long partyOid, boolean isContactable);

    /**
     * wealthCoachChannel is a boxed Long and minWealthCoachAccess a String, unlike the long
     * maxWealthCoachAccess taken by checkAndAdjustWCaccessForPartyRole.
     */
    public boolean isFindAnFASearchable(long partyOid, Long wealthCoachChannel, String minWealthCoachAccess, boolean require);

    /**
     * If any communication preferences differs from current persistent preference, then save it.
     *
     * @param party Party associated
     * @param communicationPreferenceDTO Communication preferences ready to be persisted
     *
     * @throws InvalidDataException possible Data Exception
     * @throws InvalidRolePlayerException Exception for rolePlayer
     * @throws MissingDataException Exception for missing data
     * @throws InvalidPartyRegException Exception for party registration
     */
    public void createCommunicationPreferences(PartyDTO party, CommunicationPreferenceDTO communicationPreferenceDTO) throws InvalidRolePlayerException, InvalidDataException, MissingDataException, InvalidPartyRegException;

    /**
     * Looks branches up by a cost centre string and returns them as simple agreement home FLOs.
     */
    public List<ISimpleAgreementHomeFLO> findBranchFromCostCenter(String costCentre);

    /**
     *
     * @param bankingDetailsResponseDTO
     * @return List of all failing rule messages for response
     */
    public List<BankVerificationRulesDTO> validateBankingDetailsResponse(BankingVerificationResponseDTO bankingDetailsResponseDTO);

	/**
	 * Retrieve list of parties associated to the given UPN.
	 * A UPN can be associated to a customer, dealer or FA.
	 *
	 * @param upn - the UPN to search for
	 */
	public List<ResultPartyDTO> findPartyWithUPN(String upn) throws CommunicationException, DataNotFoundException;
	
}
