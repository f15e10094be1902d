package za.co.garvevan.business.broadcast;

import java.util.Date;
import java.util.List;

import javax.ejb.Local;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import javax.mail.MessagingException;
import javax.mail.internet.AddressException;
import javax.naming.NamingException;

import za.co.garvevan.exceptions.broadcast.BroadcastInfrastructureError;
import za.co.garvevan.interfaces.broadcast.CommunicationType;
import za.co.garvevan.interfaces.broadcast.ScheduleBroadcastData;
import za.co.garvevan.persistence.communication.ScheduledCommunicationFLO;

/**
 * Local view of the scheduled communication broadcasts. execute and the transmit and runBroadcast
 * methods are REQUIRES_NEW. When they are called through this interface, each runs in its own
 * container transaction, so a rollback in one broadcast does not undo the caller's work or other
 * broadcasts. The transmit methods also receive the full list of schedules that the current one
 * belongs to. Success and failure are recorded per agreement and communication type, with the run
 * date passed as a String. The timer service calls runBroadcastFailureReport at most once per 24
 * hours and records the run date only after the report succeeds.
 */
@Local
public interface IScheduledCommunicationController {

    /**
     * Schedule a communication
     * 
     * @param agreementNr
     * @param communicationType
     * @param userId
     * @param runDate
     */
    public void scheduleCommunication(long agreementNr, CommunicationType communicationType, String userId, Date runDate, long requestId);

    /**
     * Schedule a communication
     * 
     * @param agreementNrs
     * @param communicationType
     * @param userId
     * @param runDate
     */
    public void scheduleCommunication(List<Long> agreementNrs, CommunicationType communicationType, String userId, Date runDate, long requestId);

    /**
     * Schedule a broadcast
     * 
     * @param scheduleBroadcastData
     */
    public void scheduleCommunication(ScheduleBroadcastData scheduleBroadcastData);

    /**
     * @param requestId
     */
    public void setRequestIdForBroadcast(long requestId);

    /**
     * Runs all the scheduled communication broadcasts
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void execute(Date currentDate, long interval);

    /**
     * @param scheduledCommunication
     * @param currentDate
     * @param scheduledCommunications
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void transmitFitAndProperBroadcast(final ScheduledCommunicationFLO scheduledCommunication, Date currentDate,
            List<ScheduledCommunicationFLO> scheduledCommunications) throws BroadcastInfrastructureError;

    /**
     * @param scheduledCommunication
     * @param currentDate
     * @param scheduledCommunications
     */
    @TransactionAttribute(TransactionAttributeType.REQUIRES_NEW)
    public void runBroadcast(final ScheduledCommunicationFLO scheduledCommunication, Date currentDate,
            List<ScheduledCommunicationFLO> scheduledCommunications) throws BroadcastInfrastructureError;

    /**
     * @param scheduledCommunication
     * @param currentDate
     * @param schedules
     * @throws BroadcastInfrastructureError
     */
    @TransactionAttribute(javax.ejb.TransactionAttributeType.REQUIRES_NEW)
    public void transmitParty(final ScheduledCommunicationFLO scheduledCommunication, Date currentDate,
            List<ScheduledCommunicationFLO> schedules) throws BroadcastInfrastructureError;

    /**
     * @param scheduledCommunication
     * @param currentDate
     * @param schedules
     * @throws BroadcastInfrastructureError
     */
    @TransactionAttribute(javax.ejb.TransactionAttributeType.REQUIRES_NEW)
    public void transmitAgreement(final ScheduledCommunicationFLO scheduledCommunication, Date currentDate,
            List<ScheduledCommunicationFLO> schedules) throws BroadcastInfrastructureError;

    /**
     * @param scheduledCommunication
     * @param currentDate
     * @param schedules
     * @throws BroadcastInfrastructureError
     */
    @TransactionAttribute(javax.ejb.TransactionAttributeType.REQUIRES_NEW)
    public void transmitNode(final ScheduledCommunicationFLO scheduledCommunication, Date currentDate,
            List<ScheduledCommunicationFLO> schedules) throws BroadcastInfrastructureError;

    /**
     * @param agreementNr
     * @param communicationType
     * @param runDate
     */
    public void persistBroadcastFailure(long agreementNr, CommunicationType communicationType,
            String runDate, Exception exception);

    /**
     * @param agreementNr
     * @param communicationType
     * @param runDate
     */
    public void persistBroadcastSuccess(long agreementNr, CommunicationType communicationType, String runDate);

    /**
     * Run the daily report of failed broadcasts
     * 
     * @throws AddressException
     * @throws NamingException
     * @throws MessagingException
     */
    public void runBroadcastFailureReport() throws AddressException, NamingException,
            MessagingException;
}
