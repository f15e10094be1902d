/*
 * Local contract for starting, stopping and querying the repeating broadcast timer and for
 * triggering the failure report.
 */
package za.co.garvevan.business.broadcast;

import javax.ejb.Local;

@Local
public interface IScheduledCommunicationTimerService {

    public void startService();

    public void stopService();

    public void runReport();

    public boolean isCurrentlyRunning();

    public String getCurrentStatus();
}
