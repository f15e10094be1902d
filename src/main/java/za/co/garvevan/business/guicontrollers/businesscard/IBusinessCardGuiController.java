package za.co.garvevan.business.guicontrollers.businesscard;

import java.io.Serializable;
import java.util.List;

import javax.ejb.Local;

import za.co.garvevan.dto.agreement.AgreementRoleDTO;
import za.co.garvevan.dto.businesscard.BusinessCardDetailsDTO;
import za.co.garvevan.dto.businesscard.IFindAnFAModel;
import za.co.garvevan.dto.contracting.ResultAgreementDTO;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.databaseenum.LanguagePreferenceDBEnumDTO;
import za.co.garvevan.dto.databaseenum.rating.PostalProvinceDBEnumDTO;
import za.co.garvevan.dto.databaseenum.rating.PostalRegionDBEnumDTO;
import za.co.garvevan.dto.party.PartyRoleDTO;
import za.co.garvevan.dto.party.contactdetail.CommunicationPreferenceDTO;
import za.co.garvevan.dto.rating.DescriptionDTO;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.persistence.rating.entity.fastlane.PostalAreaFLO;
import za.co.garvevan.persistence.rating.entity.fastlane.PostalPostalCodeFLO;

@Local
public interface IBusinessCardGuiController extends Serializable
{


    /**
     * gets the business card dto for presentation on a screen
     *
     * @param partyOid     the oid identifying the party given on the url
     * @param agreementOid the oid identifying the agremeeent given on the url
     * @return the business card details dto with all the information
     * @throws CommunicationException if we cannot connect to one of the external systems
     * @throws DataNotFoundException if we cannot find something in the external systems
     */
    public BusinessCardDetailsDTO getBusinessCardDetailsDTO(long partyOid, long agreementOid)
            throws CommunicationException, DataNotFoundException;

    /**
     * I will pass you an empty dto. Put data on here that you got
     * @param findAnFAModel the empty structure to be filed
     * @param partyOid the party oid sent on the call
     * @param agreementOid the agreement oid sent on the call
     * @param businessCardDetails when this is not null we know we are dealing with a request
     * @throws CommunicationException When we cannot access LDAP, or another system to lookup details
     * @throws DataNotFoundException When required details cannot be found
     */
    public void initialiseFindAnFAModel(IFindAnFAModel findAnFAModel, long partyOid,long agreementOid,
                                        BusinessCardDetailsDTO businessCardDetails) throws CommunicationException, DataNotFoundException;


    /**
     * Get all spoken languages available
     *
     * @return All spoken languages
     */
    public List<LanguagePreferenceDBEnumDTO> getAllSpokenLanguagesList();


    /**
     * Get all regions for the supplied province
     *
     * @param province The Province
     * @return All Regions
     */
    public List<PostalRegionDBEnumDTO> getAllPostalRegionsForProvince(PostalProvinceDBEnumDTO province);


    /**
     * Get all areas for the supplied postal region
     *
     * @param region The Region
     * @return All Areas
     */
    public List<PostalAreaFLO> getAllPostalAreasForRegion(PostalRegionDBEnumDTO region);

    /**
     * Get all postal codes for the given postalArea
     *
     * @param area The Area
     * @return All Postal Codes
     */
    public List<PostalPostalCodeFLO> getAllPostalPostalCodesForArea(PostalAreaFLO area);

    /**
     * Validates the businessCardDetails
     * @param businessCardDetails Used in request and invite processes
     * @throws ValidationException When validation fails
     */
    public void validateBusinessCardDetails(BusinessCardDetailsDTO businessCardDetails)
            throws ValidationException;

    /**
     * Does basic validation on the stuff. to validate if there is any details.
     *
     * @param businessCardDetails Used in request and invite processes
     * @throws ValidationException When validation fails
     */
    public void validateOptinRequirements(BusinessCardDetailsDTO businessCardDetails) throws ValidationException;

    /**
     *
     * @param businessCardDetails the details in business card or na
     * @param originalDetails if provides, original details
     * @param userProfile as specified
     * @param partyOid as specified
     * @param agreementOid as specified
     * @throws ValidationException if there is an issue
     */
    public void raiseBusinessCardRequest(BusinessCardDetailsDTO businessCardDetails,
                                         BusinessCardDetailsDTO originalDetails,  ISessionUserProfile userProfile, Long partyOid,
            Long agreementOid) throws ValidationException;

    /**
     * @param agreementNumber agreement we are interested in
     * @return agreement dto
     * @throws CommunicationException if a proxy exception occurs
     * @throws DataNotFoundException if no results are available
     */
    public ResultPartyDTO findPartyWithAgreementNumber(long agreementNumber) throws CommunicationException,
            DataNotFoundException;

    /**
     * @param consCode the consultant code we would like to search for
     * @return agreement results if nr provided
     * @throws CommunicationException if a proxy exception occurs
     * @throws NumberFormatException if our agreement code is not a number
     * @throws DataNotFoundException if no results are available
     */
    public ResultAgreementDTO findAgreementWithConsCode(String consCode) throws CommunicationException,
            NumberFormatException, DataNotFoundException;

    /**
     * get all the pa roles where this guy fits in.
     * @param partyOid the party we would like to check
     * @return all the pa roles where this guy is a valid person related to - may be empty
     */
    public List<PartyRoleDTO>  getPARolesForParty(long partyOid);

    /**
     * @param partyOid the party we would like to check
     * @return the agreement dto
     * @throws CommunicationException if something fails
     * @throws DataNotFoundException if there are no agreements associated with the class
     */
    public ResultAgreementDTO findBestAgreementForParty(Long partyOid) throws CommunicationException,
            DataNotFoundException;

    /**
     * @param partyOid find the party dto
     * @return dto for party
     * @throws CommunicationException if we cannot connect
     * @throws DataNotFoundException if we cannot find it
     */
    public ResultPartyDTO findParty(long partyOid) throws CommunicationException, DataNotFoundException;

    /**
     * Get the partner roles for the party
     * @param partyOid identifier associated with a partyOid
     * @return List of roles 
     * @throws DataNotFoundException if we cannot find it
     */
    public List<AgreementRoleDTO> getPartnerRolesForParty(long partyOid) throws DataNotFoundException;

    
    /**
     * Gets the partyRelationsShipTypes for explicit type relationsShips
     * @return the party relations ship types
     */


    public List<DescriptionDTO> getExplicitPartyRelationsType();
        /**
     *
     * @param businessCardDetails the details in business card or na
     * @param originalDetails if provides, original details
     * @param userProfile as specified
     * @param partyOid as specified
     * @param agreementOid as specified
     * @param requestKinds kinds to use
     * @throws ValidationException if there is an issue
     */
    public void raiseBusinessCardRequest(BusinessCardDetailsDTO businessCardDetails,
                                         BusinessCardDetailsDTO originalDetails,  ISessionUserProfile userProfile, Long partyOid,
            Long agreementOid, RequestKindType[] requestKinds) throws ValidationException;

    /**
     * Validates communications preferences and checks if user has provided enough details per channel
     * (all combinations of current and updates)
     * @param preferences the communication preferences to validate
     * @exception ValidationException when communications preferences do not exist
     */
   public  void validateCommunicationPreferences(List<CommunicationPreferenceDTO> preferences)
                                                 throws ValidationException;
}
