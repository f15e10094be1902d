/*
 * Base for broadcast controllers: it builds an ApplicationContext for a given date and schedules
 * rebroadcasts for effective dates that fall after that date. Recording scheduled, successful and
 * failed broadcasts all goes to the IScheduledCommunicationController that the subclass returns.
 * Subclasses must also supply a Logger.
 */
package za.co.garvevan.business.broadcast;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

import za.co.garvevan.common.domain.ApplicationContext;
import za.co.garvevan.common.domain.TimeDuration;
import za.co.garvevan.helpers.util.DateUtil;
import za.co.garvevan.interfaces.broadcast.CommunicationType;
import za.co.garvevan.interfaces.broadcast.ScheduleBroadcastData;

/**
 * Abstract class for all broadcast controllers.
 *
 */
public abstract class AbstractBroadcastController {

    /**
     * Upper bound for scheduling: effectiveTo dates on or after 31 December 9999 count as
     * open-ended and get no rebroadcast.
     */
    protected static final Date ABSOLUTE_END_DATE;
    private DateUtil dateUtil = DateUtil.getInstance();

    static {
        Calendar c = Calendar.getInstance();
        c.set(9999, Calendar.DECEMBER, 31, 0, 0, 0);
        ABSOLUTE_END_DATE = c.getTime();
    }

    /**
     * Knowledge, effective and system dates are all set to currentDate, and the period of interest
     * is fixed at 100 years.
     */
    protected ApplicationContext getApplicationContext (Date currentDate) {
        ApplicationContext appContext = new ApplicationContext();
        appContext.setKnowledgeDate(new Timestamp(currentDate.getTime()));
        appContext.setEffectiveDate(currentDate);
        appContext.setSystemDate(currentDate);
        TimeDuration duration = new TimeDuration();
        duration.setYears(100);
        appContext.setPeriodOfInterest(duration);
        return appContext;
    }

    /**
     * Schedules up to two rebroadcasts for one date range. For example, with currentDate now,
     * effectiveFrom tomorrow and effectiveTo on 31 December 9999, only the effectiveFrom
     * rebroadcast is scheduled. effectiveFrom is dereferenced, so callers must pass a non-null
     * value.
     */
    protected void checkFutureChanges (long id, CommunicationType type, String secondaryCommunicationType, Date currentDate, Date effectiveFrom, Date effectiveTo, long requestorPartyOID) {
        // Only an "Update" secondary type is kept, in any letter case. Any other value, such as
        // "Create", is scheduled as null.
        if (secondaryCommunicationType != null && !secondaryCommunicationType.equalsIgnoreCase("Update")) {
            secondaryCommunicationType = null;
        }

        // Date.after compares full timestamps, so a start later on the same day still schedules a
        // rebroadcast.
        if (effectiveFrom.after(currentDate)) {
            persistRebroadcast(id, type, secondaryCommunicationType, effectiveFrom, requestorPartyOID);
        }

        // effectiveTo must fall on a later date than currentDate and an earlier date than
        // ABSOLUTE_END_DATE, both checked with compareDatePart.
        if (effectiveTo != null && dateUtil.compareDatePart(effectiveTo, currentDate) > 0 && dateUtil.compareDatePart(effectiveTo, ABSOLUTE_END_DATE) < 0) {
            persistRebroadcast(id, type, secondaryCommunicationType, effectiveTo, requestorPartyOID);
        }
    }
    /**
     * These overloads pass their arguments straight to the controller that the subclass returns.
     */
    protected void persistRebroadcast (long communicationID, CommunicationType type, String secondaryCommunicationType, Date scheduledDate, long requestorPartyOID) {
        getScheduledCommunicationController().scheduleCommunication(communicationID, type, secondaryCommunicationType, scheduledDate, requestorPartyOID);
    }

    protected void persistRebroadcast(ScheduleBroadcastData scheduleBroadcast) {
        getScheduledCommunicationController().scheduleCommunication(scheduleBroadcast);
    }

    protected void persistRebroadcast (List<Long> communicationIDs, CommunicationType type, String secondaryCommunicationType, Date scheduledDate, long requestorPartyOID) {
        getScheduledCommunicationController().scheduleCommunication(communicationIDs, type, secondaryCommunicationType, scheduledDate, requestorPartyOID);
    }

    protected void persistBroadcastSuccess (long communicationID, CommunicationType type, String secondaryCommunicationType) {
        getScheduledCommunicationController().persistBroadcastSuccess(communicationID, type, secondaryCommunicationType);
    }

    protected void persistBroadcastFailure (long communicationID, CommunicationType type, String secondaryCommunicationType, Exception e) {
        getScheduledCommunicationController().persistBroadcastFailure(communicationID, type, secondaryCommunicationType, e);
    }

    /**
     * Each persist method above calls this on every use.
     */
    protected abstract IScheduledCommunicationController getScheduledCommunicationController ();

    protected abstract Logger getLogger ();


}
