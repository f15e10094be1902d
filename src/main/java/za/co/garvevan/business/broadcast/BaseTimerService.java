package za.co.garvevan.business.broadcast;

import java.util.Collection;
import java.util.Date;

import javax.ejb.EJBContext;
import javax.ejb.SessionContext;
import javax.ejb.Timer;

import org.apache.log4j.Logger;

import za.co.garvevan.business.admin.IServerManagement;
import za.co.garvevan.business.broadcast.data.BaseTimerServiceRunData;

/**
 * This class is the base for all the Timer Beans.
 * It provides basic functionality for timer services to Start, Stop, be managable, etc
 */
public abstract class BaseTimerService {

	/**
	 * Milliseconds: 24 * 60 * 60 * 1000 = 86,400,000 for a day, and 60 * 1000 = 60,000 for a
	 * minute.
	 */
	protected final static int DAY = 86400000;
	protected final static int MINUTE = 60000;

	/**
	 * Starts the Service
	 */
	public abstract void startService ();

	/**
	 * Stops the service
	 */
	public abstract void stopService ();

	/**
	 * Gets the context of the EJB that is associated with the subclass
	 * @return
	 */
	protected abstract EJBContext getEJBContext ();

	/**
	 * Gets the context of the Session bean associated with the subclass
	 * @return
	 */
	protected abstract SessionContext getSessionContext ();

	/**
	 * Gets the Logger associated with the sublcass instance
	 * @return
	 */
	protected abstract Logger getLogger ();

	/**
	 * gets the name of the service that this base class is used for.
	 * @return
	 */
	protected abstract String getServiceName ();

	/**
	 * Gets the last date that the service was run
	 * This is used to check that the service is running correctly.
	 *
	 * @return the last date that the service was run
	 */
	protected abstract Date getLastRunDate ();

	/**
	 * Determines if the Service should run only when the system is online?
	 * @return true if the service should always run, false if it is only allowed to run when the system is online
	 */
	protected abstract boolean runAlways ();

	/**
	 * gets the server managment so that the service can determine if the system is online or in batch mode
	 * @return
	 */
	protected abstract IServerManagement getServerManagement();

	/**
	 * gets the status of the service - whether it is running and the next time it will run
	 * @return
	 */
	public String getCurrentStatus () {
        if ( getSessionContext() == null || getSessionContext() == null || getSessionContext().getTimerService() == null ) {
            Logger.getLogger(getClass()).error("PAT - Issue getting timerservice");
            return "InActive";
        }
		Collection<Timer> timerCollection = getSessionContext().getTimerService().getTimers();

		// No timers means the service is reported as inactive.
		if (timerCollection.size() == 0) {
			return "InActive";
		}
		StringBuilder statusString = new StringBuilder();

		int count = 1;

		for (Timer timer : timerCollection) {
			BaseTimerServiceRunData timerInfo = null;

			try {
				// A failed info cast is logged, and the timer is still listed without its creation
				// date.
				timerInfo = (BaseTimerServiceRunData) timer.getInfo();
			} catch (Exception e) {
				getLogger().error("Could not get the " + getServiceName() + " data", e);
			}

			if (count > 1) {
				statusString.append(" & ");
			}

			statusString.append("Timer ");
			statusString.append(count);

			if (timerInfo != null) {
				statusString.append(" Created on ");
				statusString.append(timerInfo.getStartedDate());
			}

			try {
				statusString.append(", ");

				// A negative remaining time means the scheduled time has passed and the timeout is
				// in progress. Integer division drops the milliseconds first, so -90,500 ms is
				// shown as 90 seconds.
				if (timer.getTimeRemaining() < 0) {
					statusString.append(" Running for the past ");

					statusString.append(Math.abs(Math.round(timer.getTimeRemaining() / 1000)));
					statusString.append(" seconds");
				} else {
					statusString.append(Math.round(timer.getTimeRemaining() / 1000));
					statusString.append(" seconds remaining time till next run");
				}
			} catch (Exception e) {
				statusString.append(", Could not get the remaining time from the service(" + getServiceName() + ") due to an error, It is advised to stop the schedule and start it again");
				getLogger().error("Could not get the Remaining time of the Service(" + getServiceName() + ")", e);
			}

			count++;
		}

		return statusString.toString();
	}

	/**
	 * checks if there are any timers are currently in the timer queue (this will include when the timer is running).
	 * @return
	 */
	public boolean isCurrentlyRunning () {
        if ( getSessionContext() != null && getSessionContext() != null && getSessionContext().getTimerService() != null  ) {
            Collection<Timer> timerCollection = getSessionContext().getTimerService().getTimers();
            // A null timer collection is counted as running. A timer whose timeout is executing is
            // still in the collection.
            return timerCollection == null || timerCollection.size() > 0;
        } else {
            Logger.getLogger(getClass()).error("PAT - Issue getting timerservice");
            return false;
        }
    }

	/**
	 * gets the Timer Interval that the service is running to.  This is used to determine whether the service is running to
	 * reason about its status.
	 * @return the timer interval
	 */
	protected abstract long getTimerInterval ();

	/**
	 * Determines if the service is repeatable or not.  Some services are only run to perform some task at statup, and never need to be run again.
	 * True is returned if the service is ran repeatedly, false otherwise.
	 * @return description
	 */
	protected abstract boolean isRepeatable ();

	/**
	 * Does the timer service check is used by timeout services to determine whether the service should continue to run or not.
	 * This method determines whether the repeatable services have run when it should have (with some leeway allocated to it).
	 * The following occurs:
	 * 1.  If the service is not running always and the server is in batch mode, then the service is not suitable and stopped
	 * 2.  It is ascertained if the service is repeatable
	 * 		If it is not repeatable and there are scenarios that the service can run in, then the service is allowed to continue
	 * 3.	The last time that the service ran is compared with the last time that it was expected to run to make sure that the system
	 * 			is running the service in the correct interval.
	 * @param minutesLeeway the leeway that can be allowed
	 * @return true if the service is continued to be run, false otherwise
	 */
	protected boolean doTimerServiceCheck (int minutesLeeway) {
		// The batch-mode check runs before the repeat check, so even a non-repeatable service is
		// stopped during batch unless runAlways() is true.
		if (!runAlways() && !getServerManagement().isOnlineSystemInOnlineMode()) {
			getLogger().warn("Service was trying to run during batch and has been stopped");
			stopService();
			return false;
		} else if (!isRepeatable()) {
			return true;
		}

		// With no last run date recorded, the interval check is skipped and the service continues.
		if (getLastRunDate() != null) {
			if (getLogger().isDebugEnabled()) {
				// MINUTE * minutesLeeway is int arithmetic. A leeway above 35,791 minutes
				// overflows.
				getLogger().debug("(System.currentTimeMillis() -  getLastRunDate().getTime() = " + (System.currentTimeMillis() - getLastRunDate().getTime())
                        + "  , getTimerInterval() + (MINUTE * minutesLeeway) = " + (getTimerInterval() + (MINUTE * minutesLeeway)) + "  , getTimerInterval() - (MINUTE * minutesLeeway) = "
                        + (getTimerInterval() - (MINUTE * minutesLeeway)) + "  , getTimerInterval() = " + getTimerInterval() + "  , (MINUTE * minutesLeeway) = ");
			}

            // restart when the time since the last run is outside the timer interval plus or minus the leeway
            if ( (System.currentTimeMillis() - getLastRunDate().getTime() > (getTimerInterval() + (MINUTE * minutesLeeway)))
                    || (System.currentTimeMillis() - getLastRunDate().getTime() < (getTimerInterval() - (MINUTE * minutesLeeway)))) {
				// The accepted gap since the last run is the interval plus or minus the leeway.
				// With a 10-minute interval and 2 minutes leeway, 8 to 12 minutes passes, and a
				// gap of 13 minutes restarts the service. False tells the timeout not to carry on
				// with this run.
				getLogger().warn("Service was running at strange times and has been restarted");
				stopService();
				startService();
				return false;
			}
		}

		return true;
	}
}
