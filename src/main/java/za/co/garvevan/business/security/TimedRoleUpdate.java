/*
 * Schedules and runs an EJB timer that calls the security manager's sync of party profiles and
 * roles to TAM. Both startService overloads give up unless the server reports online mode.
 * Otherwise they cancel this bean's existing timers, then create either a repeating or a
 * single-shot timer carrying a BaseTimerServiceRunData. On each timeout, updateRoles logs the run
 * and asks the inherited doTimerServiceCheck whether to go ahead; if so, it stamps the last-run
 * date and syncs. Static fields hold the interval, repeat flag and last-run date, shared by all
 * pooled instances, and the inherited code reads them through the protected getters.
 */
package za.co.garvevan.business.security;

import java.util.Collection;
import java.util.Date;

import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBContext;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.Timeout;
import javax.ejb.Timer;

import org.apache.log4j.Logger;

import za.co.garvevan.business.admin.IServerManagement;
import za.co.garvevan.business.broadcast.BaseTimerService;
import za.co.garvevan.business.broadcast.data.BaseTimerServiceRunData;

/**
 * Timer service that synchronises party profiles and roles to TAM. It only
 * runs when the online system is in online mode.
 */
@Stateless
public class TimedRoleUpdate extends BaseTimerService implements
		ITimedRoleUpdate {

	/**
	 * Public and static, so the repeating startService overwrites it for every instance; the
	 * default is 120*60*1000 = 7,200,000 ms.
	 */
	public static long RUN_INTERVAL = 120 * 60 * 1000; // 2 Hours default

	/**
	 * Null until a timeout passes the check, and reset to null by every stopService call.
	 */
	private static Date LAST_SCHEDULE_RUN_DATE;
	private static boolean IS_REPEATABLE = true;

	
	@EJB
	ISecurityManagement securityManagement;
	
	@EJB
	IServerManagement serverManagement;

	@Resource
	EJBContext ejbContext;
	
	@Resource 
	SessionContext context;
	
	private static final Logger logger = Logger
			.getLogger(TimedRoleUpdate.class);

	
	/* (non-Javadoc)
	 * @see za.co.garvevan.business.security.ITimedRoleUpdate#startService(java.util.Date, long, java.lang.String)
	 */
	@Override
	public void startService(Date firstRun, long intervalInMill, String scheduleName) {
		
		// runAlways returns false here, so this guard reduces to the online-mode check.
		if (!runAlways() && !serverManagement.isOnlineSystemInOnlineMode()) {
			logger.warn("TamRoleUpdaterTimerService can not be started in batch modes");
			return;
		}

		RUN_INTERVAL = intervalInMill;
		IS_REPEATABLE = true;
		// Cancelling first makes a restart replace the existing schedule instead of adding a
		// second timer beside it.
		stopService();
		context.getTimerService().createTimer(firstRun, intervalInMill, new BaseTimerServiceRunData(new Date(), scheduleName));
	}
	
	/* (non-Javadoc)
	 * @see za.co.garvevan.business.security.ITimedRoleUpdate#startService(java.util.Date, java.lang.String)
	 */
	@Override
	public void startService(Date firstRun, String scheduleName) {
		
		if (!runAlways() && !serverManagement.isOnlineSystemInOnlineMode()) {
			logger.warn("TamRoleUpdaterTimerService can not be started in batch modes");
			return;
		}

		// Marks the run as single-shot; RUN_INTERVAL keeps whatever value it last had.
		IS_REPEATABLE = false;
		stopService();
		context.getTimerService().createTimer(firstRun, new BaseTimerServiceRunData(new Date(), scheduleName));
	}

	
	/* (non-Javadoc)
	 * @see za.co.garvevan.business.security.ITimedRoleUpdate#stopService()
	 */
	@Override
	public void stopService() {
		try {
			
			Collection<Timer> timerCollection = context.getTimerService().getTimers();

			for (Timer timer : timerCollection) {
				timer.cancel();
			}
		} finally {
			// In finally so the last-run date is cleared even when cancelling a timer throws.
			LAST_SCHEDULE_RUN_DATE = null;
		}
	}
	
	/* (non-Javadoc)
	 * @see za.co.garvevan.business.security.ITimedRoleUpdate#checkServiceStatus()
	 */
	@Override
	public String checkServiceStatus() {
		// Callers get null rather than a status string when no run is in progress.
		if ( !isCurrentlyRunning() ) {
			return null;
		}
		
		return getCurrentStatus();
	}
	

	/* (non-Javadoc)
	 * @see za.co.garvevan.business.security.ITimedRoleUpdate#updateRoles(javax.ejb.Timer)
	 */
	@Override
	@Timeout
	public void updateRoles(Timer timer) {

		long time = System.currentTimeMillis();

		BaseTimerServiceRunData timerInfo = null;
		String extra = "";
		try{
			// If the info is missing or of another type, the cast fails, the error is logged and
			// the run continues with an empty creation note.
			timerInfo = (BaseTimerServiceRunData) timer.getInfo();
			extra = "created on " + timerInfo.getStartedDate() + ", ";
		}
		catch(Exception e){
			logger.error("Could not get the Timer Service data",e);
		}
		
		logger.info("Starting " + this.getServiceName() + "(" + extra
				+ " last run " + (LAST_SCHEDULE_RUN_DATE != null ? LAST_SCHEDULE_RUN_DATE : "Never") + ")");

		try {
			
			boolean continu = doTimerServiceCheck(3);
			
			if (continu) {
				// Stamped before the sync, so a sync that throws still counts as the last run.
				LAST_SCHEDULE_RUN_DATE = new Date();

				securityManagement.syncPartyProfilesAndRolesToTAM();
			}
		} catch (Exception e) {
			logger
					.error(
							"URGENT!!! An error occured while updating users in TAM, Please attend to this urgently",
							e);
			// The exception is logged and swallowed, so none leaves the timeout method; the
			// finally block still logs the elapsed time.
			return;
		} finally {
			// Elapsed time is in milliseconds, measured from entry to updateRoles.
			logger.info("Finished Tam role update schedule Time taken = "
					+ (System.currentTimeMillis() - time));
		}
	}
	

	@Override
	protected EJBContext getEJBContext() {
		return this.ejbContext;
	}


	@Override
	protected SessionContext getSessionContext() {
		return this.context;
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
		return serverManagement;
	}

	
	@Override
	protected String getServiceName() {
		return "Tam Role Updater";
	}

	
	@Override
	protected long getTimerInterval() {
		return RUN_INTERVAL;
	}

	
	@Override
	protected boolean isRepeatable() {
		return IS_REPEATABLE;
	}
	
	
	@Override
	protected boolean runAlways() {
		return false;
	}
	

	@Override
	public void startService() {
		// First run is 10,000 ms from now, repeating at the current RUN_INTERVAL, with the service
		// name as the schedule name.
		this.startService(new Date(System.currentTimeMillis() + 10000), this.getTimerInterval(), this.getServiceName());
	}
}
