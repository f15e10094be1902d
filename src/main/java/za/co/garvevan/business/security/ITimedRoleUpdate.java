package za.co.garvevan.business.security;

import java.util.Date;

import javax.ejb.Local;
import javax.ejb.Timer;

/**
 * Timer service that synchronises party profiles and roles to TAM.
 */
@Local
public interface ITimedRoleUpdate {

	/**
	 * Starts the Timed Service.
	 */
	public abstract void startService(Date start, long interval, String scheduleName);

	/**
	 * Starts a single, non-repeating run of the Timer Service.
	 */
	public abstract void startService(Date start, String scheduleName);

	/**
	 * Returns the current status, or null when the service is not running.
	 */
	public abstract String checkServiceStatus();

	/**
	 * Stops the Timer Service
	 */
	public abstract void stopService();

	/**
	 * Timeout callback of the Timer Service that syncs the roles to TAM.
	 * @param timer
	 */
	public abstract void updateRoles(Timer timer);

}
