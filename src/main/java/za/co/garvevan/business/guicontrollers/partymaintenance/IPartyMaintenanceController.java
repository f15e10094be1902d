package za.co.garvevan.business.guicontrollers.partymaintenance;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.agreement.maintainagreement.ProvidentFundBeneficiaryDetailsDTO;
import za.co.garvevan.dto.common.IDValueDTO;
import za.co.garvevan.dto.party.PartyDTO;
import za.co.garvevan.dto.party.PartyRoleDTO;
import za.co.garvevan.dto.party.bankingdetail.BankVerificationRulesDTO;
import za.co.garvevan.dto.party.bankingdetail.BankingDetailsDTO;
import za.co.garvevan.dto.party.bankingdetail.BankingVerificationResponseDTO;
import za.co.garvevan.dto.party.bankingdetail.MaintainBankingDetailResultDTO;
import za.co.garvevan.dto.party.medicalaid.MedicalAidDetailDTO;
import za.co.garvevan.dto.party.taxdetails.TaxDetailsDTO;
import za.co.garvevan.dto.persistence.party.flow.PartyAQCHistoryFLO;
import za.co.garvevan.dto.rating.DescriptionDTO;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.exceptions.broadcast.PartyDetailsBroadcastException;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.interfaces.agreements.AgreementKindType;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.party.BankingDetailType;
import za.co.garvevan.interfaces.party.PartyRoleType;

/**
 * Local interface of the party maintenance controller.
 */
@Local
public interface IPartyMaintenanceController extends Serializable {	

	/**
	 * This method stores the party into the database or raises a party request
	 * If the request is valid it will be submitted and the data will stored on the database
	 *  
	 * @param partyDTO, the party that needs to be persisted
	 * @param oldPartyOid, the OID to be used if its an old party
	 * @param user, the user that is editing the party
	 * @param originalPartyDTO, the original party
	 * @param requestKind, the request kind that if can be submitted
	 * @param isSubmitted, indicator that the party is submitted or only re-checked (Validate)
	 * @return long, the party OID
	 * @throws ValidationException 
	 */	
	public long storeParty(PartyDTO partyDTO,Long oldPartyOid, ISessionUserProfile user, PartyDTO originalPartyDTO, RequestKindType[] requestKind, boolean isSubmitted, AgreementKindType agreementKind) throws ValidationException;

	
	/**
	 * This method stores the party tax into the database or raises a party request
	 * If the request is valid it will be submitted and the data will stored on the database
	 *  
	 * @param taxDetailsDTO, the party tax details that needs to be persisted
	 * @param oldPartyOid, the OID to be used if its an old party
	 * @param user, the user that is editing the party tax
	 * @param originalTaxDetailsDTO, the original party tax details
	 * @param requestKind, the request kind that if can be submitted
	 * @param isSubmitted, indicator that the party tax is submitted or only re-checked (Validate)
	 * @return long, the party tax OID
	 * @throws ValidationException 
	 */
	public long storeTaxDetails(TaxDetailsDTO taxDetailsDTO,Long oldPartyOid, ISessionUserProfile user, TaxDetailsDTO originalTaxDetailsDTO, RequestKindType[] requestKind,boolean isSubmitted)throws ValidationException;
	

		/**
		 * This method get the party information for the given party oid.
		 * 
		 * @param partyOID, the party that needs to be loaded
		 * @return PartyDTO
		 * @throws DataNotFoundException
		 */
	    public PartyDTO getPartyDTO(long partyOID) throws DataNotFoundException;

	
	/**
	 * This method is used to get the party tax detail information for a given party oid.
	 * 
	 * @param partyOID, the party OID 
	 * @param isCurrent, boolean true to get the current party tax, false the get the most authorised party tax (request)
	 * @return TaxDetailsDTO
	 * @throws DataNotFoundException
	 */ 
	public TaxDetailsDTO getTaxDetailsDTO (long partyOID, long agreementOID, boolean isCurrent) throws DataNotFoundException;
	
	
	/**
	 * This method is used to get the banking details information for a given party oid.
	 * 
	 * @param partyOID, the party OID 
	 * @param agreementOID, current agreement oid , only maintain relationship capturing calls will have a agreement oid
	 * @param bankingDetailTypeKind, only relationship capturing calls will have a banking detail type 
	 * @return MaintainBankingDetailResultDTO 
	 * @throws DataNotFoundException
	 */	
	public MaintainBankingDetailResultDTO getBankingDetailsDTO(long partyOID, Long agreementOID, BankingDetailType bankingDetailTypeKind) throws DataNotFoundException;
	
			
	/**
	 * This method checks if the passed party and user qualify for a
	 * party request.
	 * 
	 * @param party, the party that needs to be persisted
	 * @param requestingUserProfile,  the user that is editing the party
	 * @param originalParty, the original party
	 * @param requestKind, the request kind that if can be submitted
	 * @param isSubmitted, indicator that the party is submitted or only re-checked (Validate)
	 * @return PartyRequestDetails
	 * @throws ValidationException
	 */
	 public PartyMaintenanceController.PartyRequestDetails getPartyRequestDetailsForRequest(PartyDTO party,  ISessionUserProfile requestingUserProfile, PartyDTO originalParty, RequestKindType[] requestKind, boolean isSubmitted, AgreementKindType agreementKind) throws ValidationException ;
	
	/**
	 * This method validates financial account details
	 * 
	 * @param bankingDetails, banking detail that needs to be validated
	 * @param partyDTO, party that are linked to the banking detail.
	 * @return BankingDetailsDTO
	 * @throws ValidationException, DataNotFoundException
	 */	 
	public BankingDetailsDTO validateFinancialAccountDetails(BankingDetailsDTO bankingDetails,PartyDTO partyDTO) throws ValidationException, DataNotFoundException;

	
	/**
	 * This method validates the party tax details
	 * 
	 * @param partyTaxDetails, the party tax details that need to be validated
	 * @param partyOID
	 * @param effectiveDate, the effective date for the party tax
	 * @return TaxDetailsDTO
	 * @throws ValidationException
	 */	
	public TaxDetailsDTO validateAllTaxDetails(TaxDetailsDTO partyTaxDetails,long partyOID, Date effectiveDate) throws ValidationException;


	/**
	 * This method gets the party roles for the a given party oid and a list of party role types
	 * 
	 * @param partyOID, party oid to be used when searching for party roles
	 * @param partyRoleTypes, the party role types to search for
	 * @return List<PartyRoleDTO>
	 */
	public List<PartyRoleDTO> getPartyRolesForPartyOIDForTheHierarchyPanel(long partyOID,List<PartyRoleType> partyRoleTypes);
	
	
	/**
	 * This method checks if the passed party  hierarchy qualify for a party request.  
	 * If the request is valid it will be submitted.
	 *  
	 * @param newPartyRoles, the new party hierarchy
	 * @param existingPartyRoles, the original party hierarchy roles
	 * @param requestingUserProfile, the user that is editing the party
	 * @param panelOID, the party hierarchy panel oid
	 * @param agreementOID, the agreement oid belonging to the agreement
	 * @throws ValidationException
	 */
    public  void raisePartyhierarchyRequest(List<PartyRoleDTO> newPartyRoles,List<PartyRoleDTO> existingPartyRoles, ISessionUserProfile requestingUserProfile,
    		Long panelOID, Long agreementOID, RequestKindType[] requestKind) throws ValidationException;
    
  
    /**
     * This method validates the party hierarchy panel
     * 
     * @param partyRoles, the party hierarchy panel to validates
     * @throws ValidationException
     */
    public void validatePartyRoles(List<PartyRoleDTO> partyRoles) throws ValidationException ;
    
 
    /**
	 * This method validates if a party is saved as a Intermediary
	 * 
	 * @param partyOID
	 * @return boolean
	 */
	 public boolean isPartyAnIntermediary(long partyOID);
	 
   /**
    * This method is used to broadcast the party details synchronous for the given 
    * party oid and agreement oid.
    * 
    * @param partyOID
    * @param agreementOID
    * @param requestOID
    * @throws ValidationException, PartyDetailsBroadcastException
    */
	 public void broadcastPartySynchronous(Long partyOID, Long agreementOID,long requestOID) throws ValidationException, PartyDetailsBroadcastException;
	 
	 /**
	  * This method is used to get all the party quality checks for the given party oid
	  * and aqc type
	  * 
	  * @param partyOID
	  * @param aqcType
	  * @return List<PartyAQCHistoryFLO>
	  */
	 public List<PartyAQCHistoryFLO> getAQCHistoryForPartyAndAQCType(long partyOID, long aqcType);
	
	 /**
	  * This method is used to get the party quality checks for the given party oid
	  * and aqc type and current indicator.
	  * 
	  * @param partyOID
	  * @param aqcType
	  * @param current
	  * @return List<PartyAQCHistoryFLO>
	  */
	 public List<PartyAQCHistoryFLO> getAQCHistoryForPartyAndAQCType(long partyOID, long aqcType, boolean current);

	 /**
	  * This method returns the Payrolls an Agreements pays too for the given party oid.
	  * 
	  * @param partyOID
	  */
	 public List<AgreementRoleDTO> getPaysToAgreementRolesForPartyOid(long partyOID);

	 /**
	  * This method returns the medical Aid details for the given party oid.
	  * 
	  * @param partyOID
	  */
	 public MedicalAidDetailDTO getMedicalAidDetailDTO (long partyOID);


	 /**
	  * This method stores the medical aid details.
	  * @param medicalAidDetails
	  * @param partyOID
	  * @param userProfile
	  * @param originalMedicalAidDetails
	  * @param requestKinds
	  * @param isSubmitted
	  * @throws ValidationException
	  */
	 public void storeMedicalAidDetails(MedicalAidDetailDTO medicalAidDetails, Long partyOID, ISessionUserProfile userProfile,
			 MedicalAidDetailDTO originalMedicalAidDetails, RequestKindType[] requestKinds, boolean isSubmitted) throws ValidationException;

	 /**
	  * This method returns all the medical aids
	  */
	 public List<IDValueDTO> getAllMedicalAids();

	 /**
	  * This method validates a medical aid detail
	  * @param medicalAidDetails
	  * @throws ValidationException
	  */
	 public void validateMedicalAidDetail (MedicalAidDetailDTO medicalAidDetails) throws ValidationException;

	 /**
	  * This method returns all month start dates from the start of the tax year
	  * @return sorted list of valid month start dates.
	  */
	 public List<Date> getLibertyMonthStartDatesfromTaxYearStart();
	
	 /**
	  * Generic method that returns the description kind in a list
	  * @param value
	  */
	 public List<DescriptionDTO> findValuesByDescriptionKind (int value);	
	 
	 
	 
	 /**
	     * This method checks if the passed party  hierarchy and Party Roles
	     * qualify for a party hierarchy Request and Party Role Request.
	     * If the requests are valid they will be submitted and the data will 
	     * be written to their respective tables
	     *  
	     * @param newPartyHierarchy, party the new Hierarchy
	     * @param originalPartyHierarchy, the original party hierarchy roles
	     * @param requestingUserProfile, the user that is editing the party hierarchy and party role
	     * @param partyPanelOID, the party hierarchy panel oid
	     * @param agreementOID, the agreement oid belonging to the agreement, a role has to be attached to an agreement
	     * @param requestKinds, the request kinds, this can be two requests one for the hierarchy nodes another for the roles that have been added. 
	     * @param newRoles the new roles added, allows for the roles to be sent with only oid attached and RoleType added.
	     * @param existingRoles,The roles that was attached to the hierarchy nodes before trying to add new roles and hierarchy nodes. 
	     * @throws ValidationException
	     */
	    public  void raisePartyhierarchyAndRoleRequest(
	    		ArrayList<PartyRoleDTO> newPartyHierarchy,
	    		List<PartyRoleDTO> originalPartyHierarchy,
	    		ISessionUserProfile requestingUserProfile,
	    		Long partyPanelOID, 
	    		long agreementOID, 
	    		RequestKindType[] requestKinds, 
	    		ArrayList<PartyRoleDTO> newRoles,
	    		List<PartyRoleDTO> existingRoles	    		
	    		) throws ValidationException;

	    /**
	     * This method is responsible for handling all the Provident Fund maintenance. It is only one EJB Call, 
	     * but it have to handle all the calls that are part of the Beneficiary records.
	     * @param newBeneficiaries The new Beneficiaries added
	     * @param originalBeneficiaries The Origial Beneficiaries 
	     * @param partyOID The PartyOID of the Beneficiaries
	     * @param userProfile The login user.
	     * @param requestKinds The request Kinds. 
	     * @param isSubmitted This determine whether the request need to be submitted or not.
	     * @throws ValidationException 
	     */
	    public void storeProvidentFundBeneficiaries
	    		(List<ProvidentFundBeneficiaryDetailsDTO> newBeneficiaries,
	    		List<ProvidentFundBeneficiaryDetailsDTO> originalBeneficiaries,
	    		Long partyOID,
	    		ISessionUserProfile userProfile,
	    		RequestKindType [] requestKinds,
	    		boolean isSubmitted) throws ValidationException;
	    
	    /**
	     * Verifies the given AVS response.
	     * @param bankingVerificationResponseDTO
	     * @return the bank verification rules for the response.
	     */
	    public List<BankVerificationRulesDTO> verifyAVSResponse(BankingVerificationResponseDTO bankingVerificationResponseDTO);	
}
