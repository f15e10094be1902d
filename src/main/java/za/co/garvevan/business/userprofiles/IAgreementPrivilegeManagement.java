package za.co.garvevan.business.userprofiles;

import java.io.IOException;
import java.util.List;

import javax.ejb.Local;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import za.co.garvevan.dto.agreementprivileges.AgreementPrivilegeUpdateItemDTO;
import za.co.garvevan.dto.agreementprivileges.AgreementPrivilegeUpdateResultDTO;
import za.co.garvevan.dto.contracting.ResultAgreementDTO;
import za.co.garvevan.dto.userprofiles.ExplicitAgreementDTO;
import za.co.garvevan.exceptions.UnResolvableException;
import za.co.garvevan.exceptions.data.DataNotFoundException;
import za.co.garvevan.exceptions.data.InconsistentDataException;
import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.party.vo.PartyVO;

/**
 * Agreement Privilege Business Management
 * 
 */

@Local
public interface IAgreementPrivilegeManagement {

	/**
	 * Updates the notifications with the data received from SecuLink.
	 *
	 * @param messageContent Seculink XML represented as String
	 * @param source Source of information
	 * @return AgreementPrivilegeUpdateResultDTO Statistics representing
	 *          SecuLink updates
	 * @throws IOException
	 */
	AgreementPrivilegeUpdateResultDTO updatePrivilegesWithSeculinkData(String messageContent, String source) throws IOException;

    /**
	 * Updates the contract explicit privileges with the data received from SecuLink.
	 *
	 * @param updates List of Privilege Information
	 * @return AgreementPrivilegeUpdateResultDTO Statistics representing
	 *          SecuLink updates
	 * @throws CommunicationException
	 */
	AgreementPrivilegeUpdateResultDTO updatePrivilegesWithSeculinkData(List<AgreementPrivilegeUpdateItemDTO> updates) throws CommunicationException;

    /**
     * Return all references to agreement odj' in explicit_agreement table,
     * which are referred to the main agreement number (money market, investments)
     * @param newDududctions list of references to the main agreement_no from ResultAgreementDTO
     * @return list of other agreements to which this agreement is refered
     */
    List<ExplicitAgreementDTO> findExplicitAgreementsLinkedToAgreementNumbers(List<? extends ExplicitAgreementDTO> newDududctions) throws CommunicationException;

    /**
     * Return all reported agreements to which the party is a consultant
     * @param partyOid user/admin party
     * @return agreements
     */
    List<Long> findAgreementNumbersReportingToPartyOid(long partyOid) throws CommunicationException, DataNotFoundException;

    /**
     * Return all explicit agreements for the party
     * @param partyOid user/admin party
     * @return agreements
     */
    List<ExplicitAgreementDTO> findExplicitAgreementsForPartyOid(long partyOid) throws CommunicationException;

    /**
     * Store explicit agreement in the explicit agreement table, or remove if already exists and null
     * @param reportingAgreements required updates
     * @param partyOid user/admin party
     */
    void updateExplicitAgreements(List<? extends ExplicitAgreementDTO> reportingAgreements, long partyOid, String username) throws DataNotFoundException;

    /**
     * Search for all agreements reported on by the user and for each agreement
     * search if there is an explicit agreement set up.
     * If not then search for any agreements using the agreement number
     * @param partyOid user or admin party
     * @return List of existing privileges
     * @throws UnResolvableException Could not find return result
     */
    List<ExplicitAgreementDTO> findExplicitAgreementsLinkedToOwnAgreementOfParty(long partyOid) throws UnResolvableException, InconsistentDataException, CommunicationException, DataNotFoundException;

    /**
     * Remove the explicit privileges if it exists for the user
     * @param agreementOidToRemove explicitAgreementToRemove to remove
     * @param partyOid User's party
     * @param authorisedAgreements Agreements user is authorised to report on
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    void removePAIfExists(long agreementOidToRemove, long partyOid, List<ResultAgreementDTO> authorisedAgreements, String userName);

    /**
     * Update the existing explicit agreement
     * @param existingExplicitAgreement the original privilege
     * @param partyVO contructed from the user name
     * @throws DataNotFoundException could not retrieve data
     */
    void updateExplicitAgreement(ExplicitAgreementDTO existingExplicitAgreement, PartyVO partyVO) throws DataNotFoundException;
}
