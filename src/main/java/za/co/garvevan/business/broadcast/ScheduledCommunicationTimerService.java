/*
 * Drives the scheduled communication broadcasts from an EJB interval timer. startService clears
 * any earlier timers and creates one that first fires 30 seconds later and then every ten minutes;
 * each expiry lands in runBroadcasts, which asks the base class check whether to proceed and then
 * hands the current date and interval to the scheduled communication controller. The run state
 * lives in static fields, so every pooled instance of this stateless bean sees the same started,
 * running and last-run values, and the status methods report from them. runReport is separate and
 * lets the failure report go out at most once per day.
 */
package za.co.garvevan.business.broadcast;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Collection;
import java.util.Date;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBContext;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.Timeout;
import javax.ejb.Timer;
import javax.ejb.TimerService;

import org.apache.log4j.Logger;

import za.co.garvevan.business.admin.IServerManagement;
import za.co.garvevan.business.broadcast.data.ScheduledCommunicationTimerServiceRunData;
import za.co.garvevan.business.party.IPartyManagement;
import za.co.garvevan.business.proxy.context.IContextProxy;

/**
 * Timer service that runs the scheduled communication broadcasts
 */
@Stateless
public class ScheduledCommunicationTimerService extends BaseTimerService implements IScheduledCommunicationTimerService {

    private static final Logger logger = Logger.getLogger(ScheduledCommunicationTimerService.class);

    /**
     * 1000 × 60 × 10 = 600,000 ms, or ten minutes; used as the timer period, as the interval
     * passed to execute and as the base class's timer interval.
     */
    public static final int RUN_INTERVAL = 1000 * 60 * 10;

    /**
     * Null until the first run after a start or stop proceeds past the timer check; that null is
     * what makes runBroadcasts call initBeans, and what getCurrentStatus reports as not yet
     * initialised.
     */
    private static Date LAST_SCHEDULE_RUN_DATE;
    private static boolean SCHEDULE_RUNNING = false;
    /**
     * Set from a successful start until stopService or StopTimeHandler runs; isCurrentlyRunning
     * reports this flag, not SCHEDULE_RUNNING.
     */
    private static boolean SCHEDULE_STARTED = false;

    @EJB
    protected IContextProxy contextProxy;
    @Resource
    protected EJBContext ejbContext;
    @Resource
    protected SessionContext context;

    @EJB
    protected IScheduledCommunicationController scheduledCommunicationController;
    @EJB
    protected IServerManagement serverManagement;
    @EJB
    protected IPartyManagement partyManagement;

    /**
     * Start the Timer service which runs the Scheduled Communication Timer Service
     */
    @Override
    public void startService() {
        // Outside online mode the method returns before touching the timers, so existing timers,
        // if any, are left as they are.
        if (!this.serverManagement.isOnlineSystemInOnlineMode()) {
            logger.warn("ScheduledCommunicationTimerService can not be started in batch modes");
            return;
        }
        // Cancelling first keeps a restart from leaving earlier timers firing alongside the new
        // one.
        stopService();
        SCHEDULE_STARTED = false;
        SCHEDULE_RUNNING = false;

        TimerService service = this.context.getTimerService();
        // The first expiry is 30,000 ms after now and later ones follow every RUN_INTERVAL; the
        // run data records the creation date and service name, which runBroadcasts reads back for
        // its log line.
        service.createTimer(new Date(System.currentTimeMillis() + 30000),
                RUN_INTERVAL, new ScheduledCommunicationTimerServiceRunData(
                new Date(), this.getServiceName()));
        SCHEDULE_STARTED = true;
    }

    /**
     * Stop the Timer services
     */
    @Override
    public void stopService() {
        try {
            Collection<Timer> timerCollection = this.context.getTimerService().getTimers();
            for (Timer timer : timerCollection) {
                this.StopTimeHandler(timer);
            }
        } finally {
            // Done in finally so the shared state is reset even when fetching or cancelling a
            // timer throws; clearing the last-run date makes the next run call initBeans again.
            ScheduledCommunicationTimerService.LAST_SCHEDULE_RUN_DATE = null;
            ScheduledCommunicationTimerService.SCHEDULE_STARTED = false;
            ScheduledCommunicationTimerService.SCHEDULE_RUNNING = false;
        }
    }

    /**
     * Cancels a single timer and clears both flags; stopService calls it for each timer it finds.
     */
    public void StopTimeHandler(Timer timer) {
        timer.cancel();
        SCHEDULE_STARTED = false;
        SCHEDULE_RUNNING = false;
    }

    /**
     * Called by the timer service when the runBroadcasts timer expires
     */
    @Timeout
    public void runBroadcasts(Timer timer) {
        long time = System.currentTimeMillis();
        ScheduledCommunicationTimerServiceRunData timerInfo = null;
        String extra = "";
        try {
            // The flags are raised before anything else, so getCurrentStatus shows the schedule as
            // running even if the timer check later decides to skip this expiry.
            SCHEDULE_RUNNING = true;
            SCHEDULE_STARTED = true;
            // If the info is missing or of another type, the exception is logged, extra stays
            // empty and the run still goes ahead.
            timerInfo = (ScheduledCommunicationTimerServiceRunData) timer.getInfo();
            extra = "created on " + timerInfo.getStartedDate() + ", ";
        } catch (Exception e) {
            logger.error("Could not get the Scheduled Communication Timer Service data", e);
        }
        logger.info("Starting Broadcast Schedule(" + extra + " last run " + (
                LAST_SCHEDULE_RUN_DATE != null ? LAST_SCHEDULE_RUN_DATE : "Never") + ")");
        try {
            // The base class decides whether this expiry may proceed; when it returns false no
            // broadcast is made and the last-run date is left unchanged.
            boolean continu = this.doTimerServiceCheck(3);
            if (continu) {
                if (LAST_SCHEDULE_RUN_DATE == null) {
                    this.initBeans();
                }
                // Set before execute, so a run that throws still counts as the last run and the
                // elapsed time in getCurrentStatus is measured from this point.
                LAST_SCHEDULE_RUN_DATE = new Date();
                try {
                    // Passes the current date and the 600,000 ms interval; any exception is logged
                    // and not rethrown out of the timeout method.
                    this.scheduledCommunicationController.execute(new Date(), RUN_INTERVAL);
                } catch (Exception e) {
                    logger.error(
                            "URGENT!!! An error occured while broadcasting scheduled broadcasts, Please attend to this urgently",
                            e);
                }
            }
        } finally {
            logger.info("Finished Broadcast Schedule Time taken = " + (System.currentTimeMillis() - time));
            // Only the running flag is cleared here; SCHEDULE_STARTED stays true between expiries.
            SCHEDULE_RUNNING = false;
        }
    }

    /**
     * Create the Broadcast daily report
     */
    @Override
    public void runReport() {
        Date lastRunDate = this.serverManagement.getLastScheduledCommunicationReportDate();
        // The report runs when it has never run or when at least 1000 × 60 × 60 × 24 = 86,400,000
        // ms have passed; for example, a report last sent 23 hours ago is skipped, while one sent
        // 25 hours ago runs again.
        if (lastRunDate == null ||
                System.currentTimeMillis() - (lastRunDate).getTime() >= 1000 * 60 * 60 * 24) {
            try {
                this.scheduledCommunicationController.runBroadcastFailureReport();
                // The date is stored only after the report succeeds, so a failed report is tried
                // again on the next call instead of waiting a day.
                this.serverManagement.setLastScheduledCommunicationReportDate(new Date());
            } catch (Exception e) {
                logger.error(
                        "URGENT!!! An error occured while sending out the broadcast failure report, Please attend to this urgently",
                        e);
            }
        }
    }

    /**
     * Initialise the beans by calling a lookup method, ignoring any error
     */
    private void initBeans() {
        try {
            // The result is discarded and any exception is swallowed, so this call can never stop
            // a broadcast run.
            this.partyManagement.findPartyIntermediaryWithAgreementNr(612);
        } catch (Exception e) {
        }
    }

    /**************************************************
     * BaseTimerService Abstract Methods Implementation
     **************************************************/

    @Override
    protected EJBContext getEJBContext() {
        return this.ejbContext;
    }

    @Override
    protected Date getLastRunDate() {
        return LAST_SCHEDULE_RUN_DATE;
    }

    @Override
    protected Logger getLogger() {
        return logger;
    }

    @Override
    protected IServerManagement getServerManagement() {
        return this.serverManagement;
    }

    @Override
    protected String getServiceName() {
        return "Scheduled Communication Timer Service";
    }

    @Override
    protected long getTimerInterval() {
        return RUN_INTERVAL;
    }

    @Override
    protected boolean runAlways() {
        // This flag and isRepeatable below are read by the base class; together with
        // getTimerInterval they describe this service's timer to it.
        return false;
    }

    @Override
    protected boolean isRepeatable() {
        return true;
    }

    @Override
    protected SessionContext getSessionContext() {
        return this.context;
    }

    /*
     * INTERFACE METHODS
     */

    @Override
    public boolean isCurrentlyRunning() {
        // Reports whether the timer has been started, so it stays true in the ten minutes between
        // runs, not only while a run is in progress.
        return SCHEDULE_STARTED;
    }

    /**
     * Returns the current status of the schedule
     *
     * @return
     */
    @Override
    public String getCurrentStatus() {
        if (logger.isDebugEnabled()) {
            logger.debug("getCurrentStatus using internal active check -   scheduleSTarted="
                    + SCHEDULE_STARTED + "  scheduleRunning=" + SCHEDULE_RUNNING + "  lastRun = " + LAST_SCHEDULE_RUN_DATE);

        }
        // A missing session context or timer service is only logged; the method still goes on to
        // build a status.
        if (getSessionContext() == null || getSessionContext() == null || getSessionContext().getTimerService() == null) {
            Logger.getLogger(this.getClass()).error("SAM - Issue getting timerservice");

        }
        // While a run is active the status shows the seconds since the last-run date; for a date
        // set 90 seconds ago the result is "Schedule Running  for 90 seconds", with a double space
        // from the two appended parts.
        if (SCHEDULE_RUNNING) {
            StringBuilder statusString = new StringBuilder();
            statusString.append("Schedule Running ");
            // Null here means the flags were raised but the last-run date has not yet been set for
            // this start.
            if (LAST_SCHEDULE_RUN_DATE == null) {
                statusString.append(" - Undefined, will initialise soon");
            } else {
                statusString.append(" for ");
                LocalDateTime time = LAST_SCHEDULE_RUN_DATE.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();

                statusString.append(ChronoUnit.SECONDS.between(time, LocalDateTime.now()));
                statusString.append(" seconds");
            }
            return statusString.toString();
        } else {
            // When no run is active, the base class builds the status.
            return super.getCurrentStatus();
        }
    }

}
