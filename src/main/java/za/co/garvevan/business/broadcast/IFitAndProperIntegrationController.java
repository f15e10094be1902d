package za.co.garvevan.business.broadcast;

import java.util.Date;

import javax.ejb.Local;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import za.co.garvevan.dto.broadcast.FitAndProperBroadcastResponseDTO;
import za.co.garvevan.exceptions.broadcast.BroadcastException;
import za.co.garvevan.interfaces.broadcast.BroadcastSecondaryType;
import za.co.garvevan.interfaces.broadcast.ScheduleBroadcastData;

/**
 * Local contract for Fit and Proper broadcasts. It covers direct sends that return a response DTO,
 * sends with automatic scheduling that return nothing, and schedule-only calls. The schedule calls
 * take the agreement and party OIDs with an effective date, or a ScheduleBroadcastData for
 * indirect broadcasts involving a secondary.
 */
@Local
public interface IFitAndProperIntegrationController {

    /**
     * Declared REQUIRES_NEW and returns nothing, unlike broadcastFitAndProperData, which returns
     * the response and throws BroadcastException.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void broadcastFitAndProperDataWithAutoSchedule(long agreementOid,
                                          long partyOid);

    /**
     * Same call with a secondary id. The id is a boxed Long, so callers can pass null.
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void broadcastFitAndProperDataWithAutoSchedule(long agreementOid,
                                                          long partyOid, Long secondaryId);

    /**
     * Synchronous send: the caller gets the response DTO or a BroadcastException.
     */
    public FitAndProperBroadcastResponseDTO broadcastFitAndProperData(long agreementOid,
                                          long partyOid) throws BroadcastException;

    /**
     * Secondary id variant. The five-argument overload below adds the secondary type and the force
     * flag.
     */
    public FitAndProperBroadcastResponseDTO broadcastFitAndProperData(long agreementOid,
                                                                      long partyOid, Long secondaryId) throws BroadcastException;

    /**
     * When a secondary ID exists, use this method to force it's data in or out
     *
     * @param agreementOid
     * @param partyOid
     * @param secondaryId
     * @param secondaryType
     * @param force      If true, then secondary will be applied regardless of effective dates and will not flush
     * @return The broadcast response
     * @throws BroadcastException
     */
    public FitAndProperBroadcastResponseDTO broadcastFitAndProperData(long agreementOid,
                long partyOid, Long secondaryId, BroadcastSecondaryType secondaryType, boolean force) throws BroadcastException;

    /**
     * Schedule broadcast
     * 
     * @param agreementOid
     *            The agreementOid
     * @param partyOid
     *            The partyOid
     * @param effectiveDate
     *            The effective date
     */
    public void scheduleFitAndProperBroadcastWithNewTransaction(long agreementOid,
            long partyOid, Date effectiveDate);

    /**
     * Schedule broadcast
     * 
     * @param agreementOid
     *            The agreementOid
     * @param partyOid
     *            The partyOid
     * @param effectiveDate
     *            The effective date
     */
    public void scheduleFitAndProperBroadcast(long agreementOid, long partyOid,
                                              Date effectiveDate);
    /**
     * Use this method to schedule an indirect Fit and Proper broadcast - i.e. one where the data for a secondary
     * is still applied to it's target. For example, adding a secondary will mean that some of that data now doesn't
     * belong to the primary party, but should still be broadcast from the primary. So this method should be used
     * rather than a more detailed one.
     *
     * @param scheduleData
     */
    public void scheduleFitAndProperBroadcast(ScheduleBroadcastData scheduleData);

    /**
     * Schedule the Fit and Proper broadcasts for all advisers, where any of those advisers are not yet
     * on BBP 
     *
     * @param agreementOid
     * @param effectiveDate
     */
    public void scheduleAllBBPUsersBroadcasts(long agreementOid, Date effectiveDate);

    /**
     * Schedule the Fit and Proper broadcasts for all advisers who have had their data enquired on and stored
     * where any of those advisers are not yet
     * on BBP
     *
     * @param agreementOid
     * @param effectiveDate
     */
    public void scheduleFPUpdateForStoredParties(long agreementOid, Date effectiveDate);
}
