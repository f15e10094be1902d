package za.co.garvevan.business.guicontrollers.core;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.Local;

import za.co.garvevan.dto.agreement.AgreementDTO;
import za.co.garvevan.dto.agreement.core.CoreConsultantDto;
import za.co.garvevan.dto.agreement.core.CoreTransferDto;
import za.co.garvevan.dto.agreement.request.RaiseGuiRequestResultDTO;
import za.co.garvevan.dto.agreement.request.RequestEnquiryResultDTO;
import za.co.garvevan.dto.contracting.ResultAgreementDTO;
import za.co.garvevan.dto.contracting.ResultPartyDTO;
import za.co.garvevan.dto.userprofiles.ISessionUserProfile;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.QueryTimeoutException;
import za.co.garvevan.exceptions.data.ValidationException;
import za.co.garvevan.exceptions.error.request.RequestException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.interfaces.agreements.requests.RequestKindType;
import za.co.garvevan.interfaces.core.CoreTransferRequestType;

/**
 * This controller is used by the gui in order deal with the transfer of core to FA
 */
@Local
public interface ICoreTransferGuiController
{

    /**
     * Find the agreement with the given consultantCode
     *
     * @param consultantCode The consultant code
     * @return The agreement
     * @throws DataNotFoundException when we cannot find the agreement
     * @throws CommunicationException When we fail to connect to an external system
     */
    public ResultAgreementDTO findAgreementWithConsultantCode(long consultantCode) throws DataNotFoundException, CommunicationException;

    /**
     * Find a result pi DTO with the given fsp reference number
     *
     * @param agreementNumber the fsp reference number
     * @throws CommunicationException  if the underlying system cannot connect to LDAP
     * @throws DataNotFoundException if we cannot find the party
     * @return party intermediary
     */
    public ResultPartyDTO findPartyIntermediaryWithAgreementNr(long agreementNumber) throws DataNotFoundException, CommunicationException;


    /**
     * Returns an agreement for an object OID
     *
     * @param objectOID the agreement object oid
     * @return the agreement
     * @throws CommunicationException if we cannot connect
     * @throws DataNotFoundException if we cannot find the agreement
     */
    public AgreementDTO getAgreementDTOForObjectOID(long objectOID) throws CommunicationException, DataNotFoundException;

    /**
     * Get all the request status types
     *
     * @return All the request status types
     */


    public List<CoreTransferRequestType> getAllRequestStatusTypeList();

    /**
     * Populate the parties for each agreement in the given list
     * @param agreements To get parties fo
     * @return The party names, indexed by oid
     */
    public Map<String,String> populatePartyNames(List<ResultAgreementDTO> agreements);


    /**
     * Raise a core transfer request with the given data. we will go back and search for agreements base on what is supplied
     *
     * @param fromPartyOid               The party of the current intermediary requesting the transfer
     * @param to                         The details of who the business will transfer
     * @param requestKinds              array of request kind of transfer involved, if null use default
     * @throws ValidationException       When data validation fails
     * @throws DataNotFoundException     When we cannot find required data
     * @throws RequestException          When we cannot save the request
     * @param userProfile user profile to use
     * @return Data for the request
     */
    public RaiseGuiRequestResultDTO raiseCoreTransferRequest(
            ISessionUserProfile userProfile, Long fromPartyOid,CoreTransferDto to, Set<RequestKindType> requestKinds) throws ValidationException, DataNotFoundException, RequestException;

    /**
     * Validate each of the lines in a file to be imported
     * @param lines - Individual lines to be validated - minimum of 1
     * @throws za.co.garvevan.exceptions.data.ValidationException - if validation of individual fails
     * @see ValidationException
     */
    public void validateFileContents(List<String> lines) throws ValidationException;

    /**
     * Convert imported file line/s into CoreTransferDto objects
     * @param lines - Lines read from file which are to be coverted into individual objects
     * @param importedTransfers - Optional list which will be populated with successfully converted
     * lines - can be null
     * @param importedConsultants - List which will be populated with consultant information required to
     * update - must not be null !
     *
     * @throws ValidationException - if validation of individual lines fails
     * @see ValidationException
     */
    public void convertFileLinesToDTOList(List<String> lines, List<CoreTransferDto> importedTransfers,
                                          Map<Long, CoreConsultantDto> importedConsultants) throws ValidationException;

    /**
     * Return list of out standing requests relating to the given party as to or from party.
     * @param partyOid - User party oid
     * @return Outstanding request dto list
     * @param requestKindType to indicate type of request
     * @throws za.co.garvevan.exceptions.error.request.RequestException if requestEnquiry failed exception
     */

    public RequestEnquiryResultDTO getOutstandingRequests(Long partyOid, RequestKindType requestKindType) throws QueryTimeoutException, RequestException;

    /**
     * Return CoreConsultantDto from the coreEntityManager
     * @param agreementCode - Consultants agreement code
     * @return The consultants AOB, Service Plan etc details from CORE
     * @throws za.co.garvevan.exceptions.fatal.CommunicationException if jndi lookup fails
     * @see CoreConsultantDto
     */

    public CoreConsultantDto getCoreConsultantDto(long agreementCode) throws CommunicationException, DataNotFoundException;


    /**
     * Used by the recipient
     * @param agreement - Agreement of recipient - out of agreement manager
     * @param intermediary - Party of recipient - out of entity mgr
     * @return The consultants AOB, Service Plan etc details from CORE
     * @see CoreConsultantDto
     */
    public CoreConsultantDto getCoreConsultantDto(ResultAgreementDTO agreement, ResultPartyDTO intermediary);

    /**
     * Get the consultant status on Core to allow or disallow a FROM-consultant operaton
     * @param toConsultant - Party intermediary to look up
     * @return The consultant status
     * @see CoreConsultantDto
     */
    public String getToConsultantStatus(CoreConsultantDto toConsultant);

    /**
     * Returns a set of branch codes which a client should not be allowed to transfer to for TO operations.
     * @return A set of excluded branch codes.
     */
    public  Set<String> getExcludedBranchCodes();

    /**
     * Returns the Pri Biblife agreement code(s) that
     * are being paid to
     *
     * @param from the agreement that may be paying commission
     */
    public String  paysToAgreementCodeSet(CoreTransferDto from);

    /**
     * Returns the actual pri-Biblife Agreement Code for the specific products
     * and stuff that we are paying to
     * @return a map containing the code as the key and the agreementcode and current cx as the value
     */
    public Map<String,String> findPriBiblifeAgreementCode();


}
