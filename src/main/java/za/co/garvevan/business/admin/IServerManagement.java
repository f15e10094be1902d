/*
 * Local business interface for the running server's versions, its current system mode and the last
 * scheduled communication report date. The date setter, the mode setter and the three mode checks
 * declare CommunicationException, while the two version getters, the current mode getter and the
 * date getter declare none.
 */
package za.co.garvevan.business.admin;

import java.util.Date;

import javax.ejb.Local;

import za.co.garvevan.exceptions.fatal.CommunicationException;
import za.co.garvevan.interfaces.system.SystemModeType;

/**
 * Application version, system mode and scheduled communication report date of the running server.
 */
@Local
public interface IServerManagement {

	public String getApplicationVersion();

	public String getBuildVersion();

	public SystemModeType getCurrentSystemMode();

	public Date getLastScheduledCommunicationReportDate();

	public void setLastScheduledCommunicationReportDate(Date date) throws CommunicationException;

	public boolean isOnlineSystemInReadOnlyMode() throws CommunicationException;

	public void setOnlineSystemMode(SystemModeType mode) throws CommunicationException;

	public boolean isOnlineSystemInBatchOnlyMode() throws CommunicationException;

	public boolean isOnlineSystemInOnlineMode() throws CommunicationException;
}
