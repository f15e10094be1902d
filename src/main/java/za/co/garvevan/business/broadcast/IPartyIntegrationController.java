package za.co.garvevan.business.broadcast;

import javax.ejb.Local;

import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.exceptions.broadcast.PartyDetailsBroadcastException;
import za.co.garvevan.interfaces.broadcast.CommunicationType;
import za.co.garvevan.interfaces.broadcast.PartyRetrievalType;
import za.co.garvevan.interfaces.services.ServiceSearchType;
import za.co.garvevan.party.vo.PartyVO;
import za.co.garvevan.xml.party.LibertyPartyVO;

/**
 * Local contract for party integration. It covers web service contact lookups, synchronous and
 * scheduled party broadcasts, full party broadcasts, and mapping service identifiers to SRS
 * agreement numbers. Lookups and synchronous broadcasts report failures as
 * PartyDetailsBroadcastException, while the scheduling and change-check methods declare no checked
 * exception.
 */
@Local
public interface IPartyIntegrationController {

    /**
     * Used by the web service to return contact details from SRS.
     * @param systemName
     * @param idNumber
     * @param requestIdentifier
     * @return The web service response
     * @throws PartyDetailsBroadcastException
     */
    public String getContactDetailsWebServiceResponse(String systemName, String idNumber, String requestIdentifier) throws PartyDetailsBroadcastException;

    /**
     * Retrieve contact details, and (at present) essential details required by external systems
     *
     * @param systemName            The system name
     * @param idRef                 The id reference (can be identity number, passport, RSA id number etc)
     * @return A liberty party vo object
     * @throws PartyDetailsBroadcastException if the party cannot be found etc.
     */
    public LibertyPartyVO getLibertyPartyVO(String systemName, String idRef) throws PartyDetailsBroadcastException;
    
    /**
     * Broadcast party to external parties synchronously
     *
     * @param partyVO
     *            The party VO object
     * @param agreementOid
     *            The agreement oid
     * @throws PartyDetailsBroadcastException if the broadcast does not take place for some reason
     */
    public void broadcastPartySynchronous(PartyVO partyVO, long agreementOid)
            throws PartyDetailsBroadcastException;
    
    /** 
     * Broadcast party to external parties synchronously
     * 
     * @param agreementOid
     *            The agreement oid
     * @param partyOid
     *            The party oid
     * @throws PartyDetailsBroadcastException if the broadcast does not take place for some reason
     */
    public void broadcastPartySynchronous(long agreementOid, long partyOid)
            throws PartyDetailsBroadcastException;

    /**
     * Broadcast party to external parties asynchronously
     *
     * @param partyOid
     *            The party oid
     * @param applicationOid
     *            The application oid
     */
    public void schedulePartyBroadcast(long partyOid, long applicationOid);
    
    /**
     * Broadcasts the parties selected by the given retrieval type. No agreement or party id
     * narrows the selection.
     */
    public void doFullPartyBroadcast(PartyRetrievalType partyRetrievalType);

    /**
     * Check changes in party and hence notify other systems about this change.
     * For e.g Change in First names, Last names and Title.
     *
     * @param partyVO
     * @param applicationOid
     * @param broadcastAction
     * @param changedField
     * @param partyOid
     */
    public void checkForPartyChangesAndScheduleBroadcasts(PartyVO partyVO, long applicationOid, CommunicationType broadcastAction, String changedField, long partyOid);
    
    /**
     * Loads the party playing the given role kind on the agreement. Failures surface as
     * PartyDetailsBroadcastException.
     */
    public PartyVO getPartyForAgreement(ApplicationContext applicationContext, long agreementOid, short roleKind) throws PartyDetailsBroadcastException;
    
    /**
     * Maps an identifier value of the given search type to the SRS agreement number.
     */
    public long getSRSAgreementNumber(ServiceSearchType serviceSearchType, String idValue) throws PartyDetailsBroadcastException;

}
